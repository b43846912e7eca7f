/*
 * Share-hint listener for the video page whose onConfirm is empty, so confirming does nothing.
 */
package com.lordarex.hbnews.libnews.activity;

class VideoAuthCallback implements com.lordarex.rpauth.util.Dialogs.ShareHintListener {
    final MartianVideoWebViewActivity activity;

    VideoAuthCallback(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
