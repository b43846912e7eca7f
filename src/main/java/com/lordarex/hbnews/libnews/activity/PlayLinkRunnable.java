/*
 * Acts on a resolved play link by starting native playback when it has a URL, or by falling back
 * to the web page when it does not.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.libnews.response.video.Kan360PlayLink;
import com.ta.utdid2.android.utils.StringUtils;

class PlayLinkRunnable implements Runnable {
    final PlayLinkCallback owner;
    final Kan360PlayLink playLink;

    PlayLinkRunnable(PlayLinkCallback owner,
                        Kan360PlayLink playLink) {
        this.owner = owner;
        this.playLink = playLink;
    }

    @Override
    public void run() {
        // A null link or an empty URL takes the same fallback as a failed request: the native
        // player is hidden and the page URL is loaded in the web view.
        if (playLink == null || StringUtils.isEmpty(playLink.getUrl())) {
            owner.activity.videoView.setVisibility(View.GONE);
            owner.activity.webView.loadUrl(owner.activity.video.getVideoUrl());
        } else {
            // The resolved URL replaces the video's file URL before playback starts.
            owner.activity.video.setVideoFileUrl(playLink.getUrl());
            owner.activity.startVideoPlayback();
        }
    }
}
