package com.lordarex.liblyad;

import android.content.Context;
import android.text.TextUtils;

import com.calroza.juhe_sdk.SDKConfiguration;
import com.calroza.juhe_sdk.manager.AdViewNativeManager;
import com.calroza.juhe_sdk.manager.AdViewSplashManager;

/**
 * Sets up the juhe ad SDK once at app start, like LYAdUtils.init: the splash manager with the app
 * id, the native manager with each non-empty native ad key.
 */
public class LyadManager {

    public static void init(Context context, String appId, String[] keys) {
        SDKConfiguration sdkConfiguration = new SDKConfiguration.Builder(context)
                .setBannerSwitcher(SDKConfiguration.BannerSwitcher.CANCLOSED)
                .setInstlCloseble(SDKConfiguration.InstlSwitcher.CANCLOSED)
                .build();
        if (!TextUtils.isEmpty(appId)) {
            AdViewSplashManager.getInstance(context).init(sdkConfiguration, appId);
        }
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                AdViewNativeManager.getInstance(context).init(sdkConfiguration, key);
            }
        }
    }
}
