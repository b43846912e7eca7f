// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the splash ad manager. With no ad server
// requestAd leaves the container empty and answers the way the SDK does when it has no ad:
// onAdFailed("no ad") posted on the main looper, so the app's fallback splash runs.
package com.calroza.juhe_sdk.manager;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.calroza.juhe_sdk.interfaces.AdViewSplashListener;

public class AdViewSplashManager extends AdViewManager {

    private static AdViewSplashManager instance;

    public static synchronized AdViewSplashManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSplashManager();
        }
        return instance;
    }

    public void requestAd(Context context, String key, ViewGroup container,
                          final AdViewSplashListener listener) {
        Log.d("AdViewSDK", "splash " + key + ": no ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NO_AD);
            }
        });
    }
}
