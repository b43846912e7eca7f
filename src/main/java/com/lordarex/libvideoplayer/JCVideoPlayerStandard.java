package com.lordarex.libvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.lordarex.libmars.common.ConfigSingleton;

/**
 * The player with a poster (thumb) shown until playback starts, and a listener told when the
 * video starts and ends.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * Playback state listener: a() playback started, b() playback ended.
     */
    public interface b_2 {
        void a();

        void b();
    }

    private ImageView thumbImageView;

    private b_2 stateListener;

    private boolean clearFullScreenStatus = true;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAddViews(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setThumbImage(String url) {
        ConfigSingleton.displayImage(url, thumbImageView, new int[]{0, 0, 0});
    }

    /**
     * Whether leaving full screen restores the window flags; this player never goes full screen,
     * so the flag is only kept.
     */
    public void setClearFullScreenStatus(boolean clearFullScreenStatus) {
        this.clearFullScreenStatus = clearFullScreenStatus;
    }

    public void setOnVideoStateListener(b_2 listener) {
        this.stateListener = listener;
    }

    @Override
    protected void onPlaybackStarted() {
        thumbImageView.setVisibility(View.GONE);
        if (stateListener != null) {
            stateListener.a();
        }
    }

    @Override
    protected void onPlaybackEnded() {
        if (stateListener != null) {
            stateListener.b();
        }
    }
}
