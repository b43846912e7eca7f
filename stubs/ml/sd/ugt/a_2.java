// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): its entry point
// (obfuscated a_2 = the SDK manager): a(ctx) is the singleton, a(appId, secret, test) the init. No
// server here; init only keeps the ids.
package ml.sd.ugt;

import android.content.Context;
import android.util.Log;

public class a_2 {

    private static a_2 instance;

    private String appId;
    private boolean initialized;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.initialized = true;
        Log.i("UgtSdk", "init " + appId + (testMode ? " (test)" : ""));
    }
}
