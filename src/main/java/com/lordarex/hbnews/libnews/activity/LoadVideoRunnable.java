/*
 * Falls back to the video's web page by hiding the native video view and loading the page URL in
 * the web view; PlayLinkCallback posts it when the play link request fails.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

class LoadVideoRunnable implements Runnable {
    final PlayLinkCallback owner;

    LoadVideoRunnable(PlayLinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.videoView.setVisibility(View.GONE);
        owner.activity.webView.loadUrl(owner.activity.video.getVideoUrl());
    }
}
