/*
 * Static wrappers over the context's default SharedPreferences; the overload is chosen by the Java
 * type of the default or value argument.
 */
package com.lordarex.libmars.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default shared preferences.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each overload reads with the type of defValue, so get(ctx, key, 0) reads an int: a key
     * written with put(ctx, key, 5L) then throws ClassCastException, and get(ctx, key, 0L) is
     * needed.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * apply updates the in-memory values at once, so a following get sees them, and writes to disk
     * in the background without reporting failure.
     */
    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
