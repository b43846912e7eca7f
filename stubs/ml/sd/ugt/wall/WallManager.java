// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the offer wall. No offer server here, so the
// wall has no offers: showWall opens nothing and only logs; init and the user id are kept.
package ml.sd.ugt.wall;

import android.content.Context;
import android.util.Log;

public class WallManager {

    private static WallManager instance;

    private String userId;
    private boolean callbackEnabled;
    private boolean initialized;

    public static synchronized WallManager getInstance(Context context) {
        if (instance == null) {
            instance = new WallManager();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCallbackEnabled(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    public void init() {
        initialized = true;
    }

    public void showWall() {
        Log.i("UgtWall", "showWall for user " + userId + ": no offers");
    }
}
