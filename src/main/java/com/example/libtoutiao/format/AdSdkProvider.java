package com.example.libtoutiao.format;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one Pangle (Toutiao) ad manager of the process; the app's AppInitializer creates it at
 * start and hands out the same one.
 */
public class AdSdkProvider {

    private static TTAdManager adManager;

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
