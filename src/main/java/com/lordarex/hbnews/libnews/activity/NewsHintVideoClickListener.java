/*
 * On a click, opens page 1 of MainActivity, records an "enter_video" event and finishes the hint
 * activity, so pressing back does not return to it.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.activity.MainActivity;

class NewsHintVideoClickListener implements View.OnClickListener {

    final MartianNewsHintActivity activity;

    NewsHintVideoClickListener(MartianNewsHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openPage(activity, 1);
        AppTaskTracker.trackEvent(activity,
                "news", "enter_video");
        activity.finish();
    }
}
