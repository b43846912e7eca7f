/*
 * Starts native playback of a resolved video URL on the UI thread. It hides the action bar, shows
 * the player, sets it up with the URL and the poster if there is one, starts it, then loads the
 * ads shown during the video.
 */
package com.lordarex.hbnews.libnews.activity;

import android.os.Build;
import android.view.View;

import com.ta.utdid2.android.utils.StringUtils;

class VideoPlayRunnable implements Runnable {
    final MartianVideoWebViewActivity activity;
    final String url;

    VideoPlayRunnable(MartianVideoWebViewActivity activity, String str) {
        this.activity = activity;
        url = str;
    }

    @Override
    public void run() {
        // Below API 21 nothing happens: videoStarted keeps its value and the player is never
        // shown.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        activity.videoStarted = true;
        activity.actionBar.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.VISIBLE);
        activity.video.setVideoFileUrl(url);
        activity.videoPlayer.setUp(url, 0,
                new Object[] {""});
        // A thumbnail is set only when the video has a non-empty poster URL.
        if (!StringUtils.isEmpty(activity.video.getPosterUrl())) {
            activity.videoPlayer.setThumbImage(activity.video
                    .getPosterUrl());
        }
        // Playback starts by clicking the player's own start button in code, and the ads are
        // loaded only after that.
        activity.videoPlayer.startButton.performClick();
        activity.loadVideoPlayingAds(activity.getLayoutInflater());
    }
}
