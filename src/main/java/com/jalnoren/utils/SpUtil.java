/*
 * Keeps the library's flags, counts and times in the preferences file "jalnoren", reached through
 * the App instance. Writes go through apply, which updates the in-memory copy at once and the disk
 * later, so a get right after a put already sees the new value.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The library's settings and records, in one SharedPreferences file.
 */
public class SpUtil {

    /**
     * Fails before App.onCreate sets the instance; onCreate sets it before its own putLong, and
     * that order is what keeps its first write working.
     */
    private static SharedPreferences sp() {
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * Removing a missing key changes nothing.
     */
    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
