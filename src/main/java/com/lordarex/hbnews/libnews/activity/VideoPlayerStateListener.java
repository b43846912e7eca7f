/*
 * Player listener for the video web page. a() shows a video ad built from the current video when
 * that video is flagged for ads, then reports play start. b() loads the tile ads.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.libvideoplayer.JCVideoPlayerStandard;

class VideoPlayerStateListener implements JCVideoPlayerStandard.b_2 {
    final MartianVideoWebViewActivity activity;

    VideoPlayerStateListener(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.video.isVideoAds()) {
            activity.showVideoAds(ShareHelper.toAppTask(activity.video));
        }
        activity.reportPlayStart();
    }

    @Override
    public void b() {
        activity.loadTileAds();
    }
}
