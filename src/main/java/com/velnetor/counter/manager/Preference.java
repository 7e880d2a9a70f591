/*
 * Thin wrapper over one private SharedPreferences file that reuses a single editor for every
 * write. Each save uses apply, so reads see the value at once while the disk write finishes in the
 * background; remove uses commit, which writes synchronously. The get overload is chosen by the
 * default's type, and the int version defaults to 0.
 */
package com.velnetor.counter.manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class Preference {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private final String packageReference = "com.velnetor.counter.preference";

    public Preference(Context context){
        sp = context.getSharedPreferences(packageReference, Context.MODE_PRIVATE);
        this.editor = sp.edit();
    }

    public void save(String key, int value){
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    public void save(String key, String value){
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public void save(String key, boolean value){
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }

    public boolean get(String key, @Nullable boolean value){
        return this.sp.getBoolean(key, value);
    }

    public String get(String key, @Nullable String value){
        return this.sp.getString(key, value);
    }

    public int get(String key){
        return this.sp.getInt(key, 0);
    }

    public void remove(String key){
        this.editor.remove(key);
        this.editor.commit();
    }

}
