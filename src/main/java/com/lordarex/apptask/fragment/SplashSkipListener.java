/*
 * Forwards a click to the listener's onSplashClicked with the current app task. It does nothing
 * until SplashDataCallback has set a task, or when no listener is attached.
 */
package com.lordarex.apptask.fragment;

import android.view.View;

class SplashSkipListener implements View.OnClickListener {

    final SplashAdsFragment fragment;

    SplashSkipListener(SplashAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appTask == null) {
            return;
        }
        if (fragment.listener == null) {
            return;
        }

        fragment.listener.onSplashClicked(fragment.appTask);
    }
}
