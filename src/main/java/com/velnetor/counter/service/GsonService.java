/*
 * Static Gson helpers: fromJson maps a string onto a class using one shared instance and throws
 * JsonSyntaxException on malformed JSON.
 */
package com.velnetor.counter.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class GsonService {

    private static final Gson gson = new Gson() ;

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json,classOfT);
    }

    public static String toPrettyFormat(String json){
        JsonParser jsonParser = new JsonParser();
        // The input must be a JSON array at top level; getAsJsonArray throws IllegalStateException
        // for an object or a primitive.
        JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(jsonArray);
    }
}
