/*
 * A MediaPlayer completion callback that seeks the finished player back to position 0, so the same
 * loaded sound can be started again without preparing it anew.
 */
package com.lordarex.libzxing;

import android.media.MediaPlayer;

/**
 * Rewinds the player when playback has completed.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final MipcaActivityCapture activity;

    BeepCompletionListener(MipcaActivityCapture activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
