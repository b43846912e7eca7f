/*
 * Advances the reading progress ring on each run and reports the read once ratioX reaches
 * maxNewsCount. Until then it reposts delayedRunnable every 200 ms.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.rpauth.TimeUtil;

class MartianNewsWebViewProgressRunnable implements Runnable {
    final MartianNewsWebViewActivity activity;
    MartianNewsWebViewProgressRunnable(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Progress only moves while less than 4000 ms have passed since startTime, which the touch
        // listener resets on each upward swipe.
        long time = TimeUtil.getCurrentTime() - activity.startTime;
        // progress only advances within 4 seconds of the last swipe
        if (time <= 4000) {
            activity.ratioX += 0.2;
            // ratioY is ratioX as a percentage of maxNewsCount, capped at 100. For example, with
            // maxNewsCount 10, ratioX 2.0 gives ratioY 20.
            activity.ratioY = activity.ratioX * 100 / MartianNewsWebViewActivity.maxNewsCount;
            if (activity.ratioY > 100) {
                activity.ratioY = 100;
            }
            activity.circularProgress.setProgress((float) activity.ratioY);
        }

        // This check runs even when progress has stalled, so reposting continues until the
        // threshold is reached.
        if (activity.ratioX >= MartianNewsWebViewActivity.maxNewsCount) {
            activity.reportNewsRead();
        } else {
            activity.handler.postDelayed(activity.delayedRunnable, 200);
        }
    }
}
