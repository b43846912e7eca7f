// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: a feed ad (the stand-in loader never delivers one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    /** The video player view of a video-mode ad. */
    View getAdView();
}
