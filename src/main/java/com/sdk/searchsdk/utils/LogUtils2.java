/*
 * Thin wrappers over android.util.Log at info and error level.
 */
package com.sdk.searchsdk.utils;

import android.util.Log;

/**
 * 功能描述：LOG工具
 */
public final class LogUtils2 {
    public static void logObject(Object obj) {
        Log.i(getCallerClassName(), obj != null ? obj.toString() : "obj == null");
    }

    public static void logInfo(String model, String obj) {
        Log.i(model, obj);
    }

    public static void logError(String model, String obj) {
        Log.e(model, obj);
    }

    /**
     * Frame 2 is the caller of logObject, so the tag is correct only when this is reached through
     * logObject.
     */
    private static String getCallerClassName() {
        Exception e = new Exception();
        return e.getStackTrace()[2].getClassName();
    }
}
