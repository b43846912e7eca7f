/*
 * Resolves a direct play link for the current video. Both outcomes run their work on the UI
 * thread: a received link goes to PlayLinkRunnable, while an error goes straight to
 * LoadVideoRunnable, which shows the video's web page instead.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.libnews.loader.video.Kan360PlayLinkLoader;
import com.lordarex.libnews.response.video.Kan360PlayLink;

class PlayLinkCallback extends Kan360PlayLinkLoader {
    final MartianVideoWebViewActivity activity;

    PlayLinkCallback(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Kan360PlayLink o) {
        Kan360PlayLink playLink = o;
        handlePlayLink(playLink);
    }

    @Override
    protected void showLoading(boolean show) {
    }

    @Override
    public void onResultError(com.lordarex.libcomm.result.ErrorResult error) {
        activity.runOnUiThread(new LoadVideoRunnable(this));
    }

    public void handlePlayLink(Kan360PlayLink playLink) {
        activity.runOnUiThread(new PlayLinkRunnable(this,
                playLink));
    }
}
