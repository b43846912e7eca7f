/*
 * Counts upward swipes on the news view and restarts the reading timer on each one. The touch is
 * never consumed.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lordarex.rpauth.TimeUtil;

class MartianNewsWebViewTouchListener implements View.OnTouchListener {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewTouchListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // posX holds the Y coordinate at ACTION_DOWN and posY holds the Y coordinate at
            // ACTION_UP.
            activity.posX = motionEvent.getY();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.posY = motionEvent.getY();
            // A move of more than 50 px upward counts as a swipe. For example, down at 600 and up
            // at 520 gives 80. Resetting startTime reopens the 4-second window in which the
            // progress runnable advances.
            if (activity.posX - activity.posY > 50) {
                activity.unusedCount ++;
                activity.startTime = TimeUtil.getCurrentTime();
            }
        }
        // Returning false lets the view underneath still scroll and handle the touch.
        return false;
    }
}
