/*
 * Handles native ad results from LyadNativeLoader for one news channel. On success it converts
 * each model into an RPNewsItem through the presenter's juheModelToItem. It may drop the poster
 * layout, then sends the items to the view. On failure it records a stats event and asks the
 * presenter for its fallback request, once per listener.
 */
package com.lordarex.hbnews.libnews;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.RPNewsItem;

import java.util.ArrayList;
import java.util.List;

class JuheAdListener implements AdViewNativeListener {
    final NewsAdsPresenter presenter;
    final int channelId;
    /**
     * False when loadJuheAd chose the secondary placement key. Items then lose the poster layout,
     * but only when the app package name equals the one checked below.
     */
    final boolean showPoster;
    private boolean reported;

    JuheAdListener(NewsAdsPresenter p, int cid, boolean sp) {
        presenter = p;
        channelId = cid;
        showPoster = sp;
        reported = false;
    }

    @Override
    public void onAdStatusChanged(String s, int i) {

    }

    @Override
    public void onAdFailed(String s) {
        // The reported flag makes repeated failure callbacks record one event and start one
        // fallback.
        if (!reported) {
            StatsTracker.onNewsFeedAds(presenter.mContext, "ly_failed");
            presenter.fallbackRequest(channelId);
            reported = true;
        }
    }

    @Override
    public void onAdRecieved(String s, ArrayList arrayList) {
        // A null or empty list falls back without a stats event.
        if (arrayList == null || arrayList.isEmpty()) {
            presenter.fallbackRequest(channelId);
            return;
        }
        StatsTracker.onNewsFeedAds(presenter.mContext, "ly_success");
        List<RPNewsItem> items = new ArrayList<RPNewsItem>();
        // Elements are cast to NativeAdModel, so any other element type throws ClassCastException.
        for (Object model : arrayList) {
            RPNewsItem item = presenter.juheModelToItem(((NativeAdModel) model));
            if (!showPoster && MartianConfigSingleton.getInstance().getPackageName().equals("com.lordarex.hbnews")) {
                item.setPosterView(false);
            }
            items.add(item);
        }
        presenter.mView.returnNewsAdsList(items);
    }
}
