package com.lordarex.hbnews.activity;

import android.view.View;

import com.db.ta.sdk.TmListener;
import com.lordarex.hbnews.R;

/**
 * Events of the TuiA float ad. When no ad comes or the user closes it, the float container is
 * hidden again.
 */
class AppWallAdListener implements TmListener {
    final MainActivity activity;

    AppWallAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    private void hideFloatAds() {
        activity.findViewById(R.id.float_ads_view).setVisibility(View.GONE);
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
