package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.db.ta.sdk.TmListener;
import com.lordarex.hbnews.R;

/**
 * Events of the TuiA ad wall under an article. When no ad comes or the user closes it, the ad
 * slot is hidden again.
 */
class MartianNewsWebViewAdListener implements TmListener {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewAdListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    private void hideAds() {
        activity.findViewById(R.id.news_ads_view).setVisibility(View.GONE);
    }

    @Override
    public void onReceiveAd() {
    }

    @Override
    public void onFailedToReceiveAd() {
        hideAds();
    }

    @Override
    public void onLoadFailed() {
        hideAds();
    }

    @Override
    public void onCloseClick() {
        hideAds();
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdExposure() {
    }
}
