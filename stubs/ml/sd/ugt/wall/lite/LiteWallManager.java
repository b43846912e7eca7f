// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the lite (WeChat-fans only) wall; init only
// records it (no server here).
package ml.sd.ugt.wall.lite;

import android.content.Context;

public class LiteWallManager {

    private static LiteWallManager instance;

    private boolean initialized;

    public static synchronized LiteWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new LiteWallManager();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
