// Stand-in for the closed "gather" news SDK started from MainActivity (GatherService.a(ctx) is its
// obfuscated static start): nothing is gathered or sent here; the call is only recorded.
package com.andrcool.gather;

import android.content.Context;
import android.util.Log;

public class GatherService {

    public static boolean started;

    public static void a(Context context) {
        started = true;
        Log.i("GatherService", "start (stand-in: nothing gathered)");
    }
}
