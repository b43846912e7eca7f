// Stand-in for the closed TuiA ad SDK (com.db.ta.sdk): no ad server here; init only records it.
package com.db.ta.sdk;

import android.content.Context;
import android.util.Log;

public class TaSDK {

    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
        Log.i("TaSDK", "init (stand-in: no ads)");
    }
}
