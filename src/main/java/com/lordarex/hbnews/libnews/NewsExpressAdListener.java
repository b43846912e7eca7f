/*
 * Handles express ad results for one news channel. Each loaded ad view is wrapped as the custom
 * view of an otherwise empty RPNewsItem, the items go to the view, and a success event is
 * recorded. A no-ad callback records a failure event and asks the presenter for its fallback
 * request, at most once. On exposure the ad view's parent is asked to lay out again; the other
 * lifecycle callbacks do nothing.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.liblyad.ExpressAdViewWrapper;
import com.lordarex.libnews.response.RPNewsItem;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NewsExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    final NewsAdsPresenter presenter;
    final int channelId;
    /**
     * Guards onNoAD so that the failure event and the fallback happen at most once per listener.
     */
    private boolean reported;

    NewsExpressAdListener(NewsAdsPresenter p, int cid) {
        presenter = p;
        channelId = cid;
        reported = false;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (!reported) {
            StatsTracker.onNewsFeedAds(presenter.mContext, "gdt_failed");
            presenter.fallbackRequest(channelId);
            reported = true;
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list falls back without a stats event and without setting reported.
        if (list == null || list.isEmpty()) {
            presenter.fallbackRequest(channelId);
            return;
        }
        List<RPNewsItem> items = new ArrayList<>();
        for (NativeExpressADView adView : list) {
            RPNewsItem item = new RPNewsItem();
            // The item carries only the wrapped ad view, with no title, images or ad flag set
            // here.
            item.setCustomView(new ExpressAdViewWrapper(adView));
            items.add(item);
        }
        presenter.mView.returnNewsAdsList(items);
        StatsTracker.onNewsFeedAds(presenter.mContext, "gdt_success");
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Asks the container to re-measure once the ad is shown, since the ad view was created
        // with an automatic height.
        nativeExpressADView.getParent().requestLayout();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
