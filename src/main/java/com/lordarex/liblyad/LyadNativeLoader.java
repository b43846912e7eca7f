package com.lordarex.liblyad;

import android.content.Context;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;

/**
 * Requests juhe native ads for a feed placement (the default count of LYAdUtils).
 */
public class LyadNativeLoader {

    public static void loadAd(Context context, String placementId, AdViewNativeListener listener) {
        LYAdUtils.requestNativeAd(context, placementId, listener);
    }
}
