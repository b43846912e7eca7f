// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): its log helper, on android.util.Log.
package com.calroza.juhe_sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "AdViewSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
