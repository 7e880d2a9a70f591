/*
 * Names the five daily prayers and maps indexes 0 to 4 to them, in order from Subuh to Isyak;
 * TOTAL_PRAYER matches the map's size.
 */
package com.velnetor.counter.utils;

import java.util.HashMap;
import java.util.Map;

public class Prayer {
    public static final int TOTAL_PRAYER = 5;
    public static final String SUBUH = "Subuh";
    public static final String DZUHUR = "Dzuhur";
    public static final String ASHAR = "Ashar";
    public static final String MAGHRIB = "Maghrib";
    public static final String ISYAK = "Isyak";
    /**
     * SHOLAT is not one of the map's values.
     */
    public static final String SHOLAT = "Sholat";

    public static Map<Integer, String> prayers = new HashMap<Integer, String>(){{
        put(0, SUBUH);
        put(1, DZUHUR);
        put(2, ASHAR);
        put(3, MAGHRIB);
        put(4, ISYAK);
    }};
}
