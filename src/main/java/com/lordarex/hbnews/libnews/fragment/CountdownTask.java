/*
 * Runs one tick of a promo countdown on a NewsListFragment. It stops when the promo or the
 * countdown view is gone and refreshes the fragment once the end time has passed. Otherwise it
 * shows the remaining time and reposts the fragment's countdownRunnable one second later.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.libmars.utils.TimeFormatUtils;
import com.lordarex.rpauth.TimeUtil;

class CountdownTask implements Runnable {

    final NewsListFragment fragment;
    CountdownTask(NewsListFragment fragmentParam) {
        fragment=fragmentParam;
    }

    @Override
    public void run() {
        if (fragment.promoActivity == null || fragment.promoActivity== null || fragment.countdownView == null) {
            fragment.stopCountdown();
            return;
        }
        if (fragment.promoActivity.getEndTime() <= TimeUtil.getCurrentTime()) {
            fragment.refreshAll();
            return;
        }
        fragment.countdownView.setText(TimeFormatUtils
                .formatCountdown(fragment.promoActivity.getEndTime() - TimeUtil.getCurrentTime()));
        fragment. handler.postDelayed(fragment.countdownRunnable, 1000);
    }
}
