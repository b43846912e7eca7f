package com.lordarex.liblyad;

import android.content.Context;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;

/**
 * Requests the given number of juhe native ads.
 */
public class AdClient {

    public static void loadNativeAds(Context context, String nativeKey, int count,
                                     AdViewNativeListener listener) {
        LYAdUtils.requestNativeAd(context, nativeKey, count, listener);
    }
}
