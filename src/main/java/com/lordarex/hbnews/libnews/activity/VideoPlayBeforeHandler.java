/*
 * Start-video-playing task whose onDataReceived passes the MartianVideoPlayBefore result straight
 * to onVideoPlayBefore. Request errors and loading display are both left as no-ops.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.hbnews.libnews.coinreward.StartVideoPlayingTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianVideoPlayBefore;

class VideoPlayBeforeHandler extends StartVideoPlayingTask {
    final MartianVideoActivity videoActivity;

    VideoPlayBeforeHandler(MartianVideoActivity videoActivity, MartianActivity activity) {
        super(activity);
        this.videoActivity = videoActivity;
    }

    @Override
    public void onDataReceived(MartianVideoPlayBefore result) {
        MartianVideoPlayBefore playBefore = result;
        onVideoPlayBefore(playBefore);
    }

    /**
     * Empty here, so the received result stops at this method unless a subclass overrides it.
     */
    public void onVideoPlayBefore(MartianVideoPlayBefore playBefore) {
    }

    @Override
    protected void onRequestError(ErrorResult authInfo) {

    }

    @Override
    protected void showLoading(boolean show) {
    }
}
