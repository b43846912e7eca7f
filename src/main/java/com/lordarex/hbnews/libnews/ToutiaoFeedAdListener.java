/*
 * Handles feed ad results for one news channel. Loaded ads become RPNewsItem objects through the
 * presenter's toutiaoAdToItem and go to the view after a success event is recorded. An error
 * records a failure event and starts the presenter's fallback request, once per listener.
 */
package com.lordarex.hbnews.libnews;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.RPNewsItem;

import java.util.ArrayList;
import java.util.List;

class ToutiaoFeedAdListener implements TTAdNative.FeedAdListener {
    final NewsAdsPresenter presenter;
    final int channelId;
    /**
     * Set after the first error, so that later onError calls do nothing.
     */
    private boolean reported;

    ToutiaoFeedAdListener(NewsAdsPresenter p, int cid) {
        presenter = p;
        channelId = cid;
        reported = false;
    }

    @Override
    public void onError(int i, String s) {
        if (!reported) {
            StatsTracker.onNewsFeedAds(presenter.mContext, "jrtt_custom_failed");
            presenter.fallbackRequest(channelId);
            reported = true;
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list falls back directly, with no stats event.
        if (list == null || list.isEmpty()) {
            presenter.fallbackRequest(channelId);
            return;
        }
        StatsTracker.onNewsFeedAds(presenter.mContext, "jrtt_custom_success");
        List<RPNewsItem> displays = new ArrayList<>();
        for (TTFeedAd ad : list) {
            displays.add(presenter.toutiaoAdToItem(ad));
        }
        presenter.mView.returnNewsAdsList(displays);
    }
}
