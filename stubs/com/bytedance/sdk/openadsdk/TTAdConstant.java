// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: ad constants the app reads.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** Image mode of a feed ad whose creative is a video (getAdView() then holds the player). */
    public static final int IMAGE_MODE_VIDEO = 5;
}
