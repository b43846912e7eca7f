// Stand-in for the closed Tencent Bugly crash-report / upgrade SDK: no crash server and no
// upgrade check here; init only records that it was called.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    private static final String TAG = "Bugly";

    public static boolean initialized;

    public static void init(Context context, String appId, boolean debug) {
        initialized = true;
        Log.i(TAG, "init " + appId + " (stand-in: no crash upload, no upgrade check)");
    }
}
