package com.lordarex.apptask.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener {

    final SplashAdsFragment fragment;

    SplashClickListener(SplashAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View v2 = fragment.skipText;
        v2.postDelayed(new ClickDelayRunnable(this), 100L);
    }

}
