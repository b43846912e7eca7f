package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.db.ta.sdk.TmListener;
import com.lordarex.hbnews.R;

/**
 * Events of the tab's TuiA float ad. When no ad comes or the user closes it, the float container
 * is hidden again.
 */
class AppWallAdListener implements TmListener {
    final FriendRedpaperFragment outer;

    AppWallAdListener(FriendRedpaperFragment fragment) {
        outer = fragment;
    }

    private void hideFloatAds() {
        if (outer.getView() != null) {
            outer.getView().findViewById(R.id.fr_float_ads_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveAd() {
    }

    @Override
    public void onFailedToReceiveAd() {
        hideFloatAds();
    }

    @Override
    public void onLoadFailed() {
        hideFloatAds();
    }

    @Override
    public void onCloseClick() {
        hideFloatAds();
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdExposure() {
    }
}
