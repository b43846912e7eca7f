/*
 * Records the raw screen position and timing of touches on a view into a shared TouchInfo, which
 * callers read through the public field. A down event stores where and when the press began and
 * the gap since the previous down. An up event counts the touch and stores where it ended and how
 * long it was held. All times are whole seconds.
 */
package com.evrovan.feedads.touch;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.feedads.utils.Logger;

public class TouchTracker {

    public TouchInfo touchInfo = new TouchInfo();


    public void onTouch(View v, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                Logger.log("onTouch ad ---> ACTION_DOWN");

                touchInfo.downX = (int) event.getRawX();
                touchInfo.downY = (int) event.getRawY();
                touchInfo.downTime = System.currentTimeMillis() / 1000;

                // This runs before lastDownTime is overwritten, so it measures the gap back to the
                // previous down; on the first down it uses TouchInfo's initial lastDownTime.
                touchInfo.downInterval = System.currentTimeMillis() / 1000 - touchInfo.lastDownTime;
                touchInfo.lastDownTime = System.currentTimeMillis() / 1000;
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("onTouch ad ---> ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Logger.log("onTouch ad ---> ACTION_UP");

                touchInfo.touchCount++;
                touchInfo.upX = (int) event.getRawX();
                touchInfo.upY = (int) event.getRawY();
                // Both times are truncated to seconds first, so down at 1000.9 s and up at 1001.2
                // s give 1, while a press entirely inside one second gives 0.
                touchInfo.pressDuration = System.currentTimeMillis() / 1000 - touchInfo.downTime;
                break;
        }
    }

    public void recordClick(View view, int what) {
        // Only what equal to 0 counts as a click; any other value changes nothing.
        switch (what) {
            case 0:
                touchInfo.clickCount++;
                break;
            default:
                break;
        }
    }
}
