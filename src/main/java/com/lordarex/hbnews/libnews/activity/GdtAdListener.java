/*
 * Listener for the native express ad request in the video activity. On a load it keeps the first
 * ad view, renders it, puts it at the top of the feed container and records a success event. A
 * no-ad response or an empty list records a failure event instead. The render, exposure, click,
 * close and overlay callbacks do nothing.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class GdtAdListener implements NativeExpressAD.NativeExpressADListener {
    final MartianVideoWebViewActivity activity;

    GdtAdListener(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        com.lordarex.libmars.utils.LogUtil.log(this, error.getErrorMsg());
        StatsTracker.onVideoAds(activity.getApplicationContext(), "gdt_failed");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adViews) {
        // A null or empty list is handled as a no-ad response, going through onNoAD with a new
        // AdError so the failure is logged and counted.
        if (adViews == null || adViews.isEmpty()) {
            onNoAD(new AdError());
            return;
        }
        // Stored on the activity so its other code can reach the ad view; when several views come
        // back, only the first is used.
        activity.expressAdView = adViews.get(0);
        activity.expressAdView.render();
        // Index 0 places the ad above the feed's existing children.
        activity.feedContainer.addView(activity.expressAdView, 0);
        StatsTracker.onVideoAds(activity.getApplicationContext(), "gdt_success");
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }
}
