/*
 * On a click, schedules a ProgressCheckRunnable on the close button's queue 100 ms later, and that
 * runnable decides whether the ads may be hidden.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
    final MartianVideoWebViewActivity activity;

    DelayedClickListener(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeButton.postDelayed(new ProgressCheckRunnable(this), 100);
    }
}
