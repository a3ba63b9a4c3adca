// Stand-in for the maker's SDK preference helper (com.bafenyi.zh.bafenyilib, not available): the app's
// SharedPreferences file "bfy_prefs", on the context given to BFYConfig.setApp.
package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public class PreferenceUtil {
    private static SharedPreferences prefs() {
        return BFYConfig.getApp().getSharedPreferences("bfy_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }

    public static void put(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static void put(String key, String value) { prefs().edit().putString(key, value).apply(); }
}
