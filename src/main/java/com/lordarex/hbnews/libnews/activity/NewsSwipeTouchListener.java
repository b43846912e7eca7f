/*
 * Counts upward swipes on a news page: each touch whose finger rises more than 50 pixels between
 * down and up adds one to the activity's touchCount.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.MotionEvent;
import android.view.View;

class NewsSwipeTouchListener implements View.OnTouchListener {

    final NewsWebViewActivity activity;

    NewsSwipeTouchListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both downX and downY hold Y coordinates, from the down and up events.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            activity.downX = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.downY = event.getY();
            // Example: down at 400 and up at 320 give 80, which counts; up at 370 gives only 30,
            // which does not.
            if (activity.downX - activity.downY > 50)
                activity.touchCount = activity.touchCount + 1;
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
