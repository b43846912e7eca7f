/*
 * Receives native ad results for one news channel. Each loaded ad is turned into an RPNewsItem
 * through the presenter's gdtRefToItem, and the list goes to the view. When nothing arrives, the
 * listener calls the presenter's fallbackRequest. Stats events record the success and the first
 * failure.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.RPNewsItem;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class GdtCustomAdListener implements NativeAD.NativeAdListener {
    final NewsAdsPresenter presenter;
    final int channelId;
    /**
     * Set after the first onNoAD call, so later calls record no second failure event and start no
     * second fallback.
     */
    private boolean reported;

    GdtCustomAdListener(NewsAdsPresenter np, int ci) {
        presenter = np;
        channelId = ci;
        reported = false;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // A null or empty list falls back at once, but records no stats event and leaves reported
        // unset.
        if (list == null || list.isEmpty()) {
            presenter.fallbackRequest(channelId);
            return;
        }
        StatsTracker.onNewsFeedAds(presenter.mContext, "gdt_custom_success");
        List<RPNewsItem> displays = new ArrayList<>();
        for (NativeADDataRef ref : list) {
            RPNewsItem item = presenter.gdtRefToItem(ref);
            displays.add(item);
        }
        presenter.mView.returnNewsAdsList(displays);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (!reported) {
            StatsTracker.onNewsFeedAds(presenter.mContext, "gdt_custom_failed");
            presenter.fallbackRequest(channelId);
            reported = true;
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }
}
