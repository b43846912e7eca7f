package com.lordarex.libmars.utils;

import android.util.Log;

/**
 * Writes to logcat. The tag is the caller: a String is used as is, any other object gives its
 * simple class name.
 */
public class LogUtil {

    private static String tag(Object caller) {
        if (caller instanceof String) {
            return (String) caller;
        }
        return caller == null ? "libmars" : caller.getClass().getSimpleName();
    }

    public static void debug(Object caller, String msg) {
        Log.d(tag(caller), String.valueOf(msg));
    }

    public static void error(Object caller, String msg) {
        Log.e(tag(caller), String.valueOf(msg));
    }

    public static void log(Object caller, String msg) {
        Log.i(tag(caller), String.valueOf(msg));
    }
}
