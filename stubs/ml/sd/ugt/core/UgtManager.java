// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): its core manager; it keeps the user id
// tasks are credited to (no server here).
package ml.sd.ugt.core;

import android.content.Context;

public class UgtManager {

    private static UgtManager instance;

    private String userId;

    public static synchronized UgtManager getInstance(Context context) {
        if (instance == null) {
            instance = new UgtManager();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
