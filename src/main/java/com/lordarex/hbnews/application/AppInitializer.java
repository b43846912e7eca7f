package com.lordarex.hbnews.application;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.example.libtoutiao.format.AdSdkProvider;

/**
 * Sets up the Pangle (Toutiao) ad SDK when the app starts and gives the screens its manager, the
 * same one the libtoutiao download service uses.
 */
public class AppInitializer {

  public static void init(Context context) {
    AdSdkProvider.getAdManager();
  }

  public static TTAdManager getTTAdManager() {
    return AdSdkProvider.getAdManager();
  }

  public static TTAdManager getAdManager() {
    return getTTAdManager();
  }
}
