/*
 * Switches a Resources object to a language code, and holds the preference key and the codes used
 * with it.
 */
package com.velnetor.counter.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleHelper {

    public static final String LANGUAGE = "language";
    public static final String IN = "in";
    public static final String EN = "en";

    public static void setAppLocale(String lang, Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        // API 17 and later use setLocale, while older releases assign the locale field directly.
        // The code is lowercased first, so "EN" and "en" give the same locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(lang.toLowerCase()));
        } else {
            configuration.locale = new Locale(lang.toLowerCase());
        }
        res.updateConfiguration(configuration, displayMetrics);
    }

}
