/*
 * Handles a click by posting a ClickDelayRunnable on the skip text view, so the splash closes 100
 * ms after the click.
 */
package com.lordarex.apptask.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener {

    final SplashAdsFragment fragment;

    SplashClickListener(SplashAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.skipText.postDelayed(new ClickDelayRunnable(this), 100L);
    }

}
