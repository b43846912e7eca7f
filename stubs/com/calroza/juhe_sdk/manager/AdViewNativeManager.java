// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the native ad manager. With no ad server
// requestAd answers the way the SDK does when it has no ad: onAdFailed("no ad") posted on the main
// looper, so the app's fallbacks run.
package com.calroza.juhe_sdk.manager;

import android.content.Context;
import android.util.Log;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;

public class AdViewNativeManager extends AdViewManager {

    private static AdViewNativeManager instance;

    public static synchronized AdViewNativeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeManager();
        }
        return instance;
    }

    public void requestAd(Context context, String key, int count, final AdViewNativeListener listener) {
        Log.d("AdViewSDK", "native " + key + " x" + count + ": no ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NO_AD);
            }
        });
    }
}
