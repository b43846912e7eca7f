// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the base of the ad managers; it keeps the
// configuration and key given to init.
package com.calroza.juhe_sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.calroza.juhe_sdk.SDKConfiguration;

public abstract class AdViewManager {

    static final String NO_AD = "no ad";

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    SDKConfiguration configuration;
    String key;

    public void init(SDKConfiguration configuration, String key) {
        this.configuration = configuration;
        this.key = key;
    }
}
