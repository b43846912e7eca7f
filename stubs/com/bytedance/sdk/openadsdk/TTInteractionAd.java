// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: an interstitial ad (the stand-in loader never delivers one).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTInteractionAd {

    /** 4 = the ad downloads an app. */
    int getInteractionType();

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
