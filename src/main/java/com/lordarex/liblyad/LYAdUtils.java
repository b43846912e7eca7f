/*
 * Thin static wrappers around the ad SDK's singleton splash and native-ad managers, fetched per
 * Context. init builds one shared SDKConfiguration and initializes only the managers whose key is
 * non-empty. The request methods only call requestAd and never call init themselves.
 */
package com.lordarex.liblyad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calroza.juhe_sdk.SDKConfiguration;
import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.interfaces.AdViewSplashListener;
import com.calroza.juhe_sdk.manager.AdViewNativeManager;
import com.calroza.juhe_sdk.manager.AdViewSplashManager;

public class LYAdUtils {

    public static void init(Context context, String splashKey, String nativeKey) {
        SDKConfiguration sdkConfiguration = new SDKConfiguration.Builder(context)
                .setBannerSwitcher(SDKConfiguration.BannerSwitcher.CANCLOSED)
                .setInstlCloseble(SDKConfiguration.InstlSwitcher.CANCLOSED)
                .build();
        // A null or empty key skips that manager's init, so an app can set up only splash ads or
        // only native ads.
        if (!TextUtils.isEmpty(nativeKey)) {
            AdViewNativeManager.getInstance(context)
                    .init(sdkConfiguration, nativeKey);
        }
        if (!TextUtils.isEmpty(splashKey)) {
            AdViewSplashManager.getInstance(context)
                    .init(sdkConfiguration, splashKey);
        }
    }

    public static void requestSplashAd(Context context, String splashKey,
                                       ViewGroup vContainer,
                                       AdViewSplashListener listener) {
        AdViewSplashManager.getInstance(context)
                .requestAd(context, splashKey, vContainer, listener);
    }

    public static void requestNativeAd(Context context, String nativeKey,
                                       AdViewNativeListener listener) {
        // Passes 2 in the same position where the other overload passes nativeiCount.
        AdViewNativeManager.getInstance(context)
                .requestAd(context, nativeKey, 2, listener);
    }

    public static void requestNativeAd(Context context, String nativeKey, int nativeiCount,
                                       AdViewNativeListener listener) {
        AdViewNativeManager.getInstance(context)
                .requestAd(context, nativeKey, nativeiCount, listener);
    }
}
