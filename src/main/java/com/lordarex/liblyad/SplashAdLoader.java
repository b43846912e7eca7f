package com.lordarex.liblyad;

import android.content.Context;
import android.view.ViewGroup;

import com.calroza.juhe_sdk.interfaces.AdViewSplashListener;

/**
 * Requests a juhe splash ad into the container; the listener hears display, close or failure.
 */
public class SplashAdLoader {

    public static void load(Context context, String splashKey, ViewGroup container,
                            AdViewSplashListener listener) {
        LYAdUtils.requestSplashAd(context, splashKey, container, listener);
    }
}
