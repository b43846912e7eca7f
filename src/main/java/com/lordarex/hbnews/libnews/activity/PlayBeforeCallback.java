/*
 * Handles the server's reply when video playback starts. It marks the start as reported, logs an
 * event and sets whether a reward is still pending. When getPlayBefore() is false, a reward is
 * pending and the guide animation starts; when it is true, neither happens. Request errors are
 * ignored, so startReported stays unset.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.coinreward.StartVideoPlayingTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianVideoPlayBefore;

class PlayBeforeCallback extends
        StartVideoPlayingTask {
    final MartianVideoWebViewActivity activity;

    PlayBeforeCallback(MartianVideoWebViewActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(MartianVideoPlayBefore o) {
        handlePlayBefore(o);
    }

    @Override
    protected void showLoading(boolean show) {
    }

    @Override
    protected void onRequestError(com.lordarex.libcomm.result.ErrorResult error) {

    }

    public void handlePlayBefore(MartianVideoPlayBefore playBefore) {
        activity.startReported = true;
        StatsTracker.logEvent(activity, "vieo",
                "start_watch_video");
        if (playBefore.getPlayBefore()) {
            activity.rewardPending = false;
        } else {
            activity.rewardPending = true;
            activity.startGuideAnimation();
        }
    }
}
