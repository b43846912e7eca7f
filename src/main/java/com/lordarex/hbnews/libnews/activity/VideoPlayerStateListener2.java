/*
 * Player callbacks for the video activity. a() asks the activity to request playing parameters and
 * then shows a toast, and b() shows a different toast.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.libvideoplayer.JCVideoPlayerStandard;

class VideoPlayerStateListener2 implements JCVideoPlayerStandard.b_2 {
    final MartianVideoActivity activity;

    VideoPlayerStateListener2(MartianVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.requestPlayingParams();
        activity.showToast("开始播放");
    }

    @Override
    public void b() {
        activity.showToast("播放结束");
    }
}
