package com.lordarex.libvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.lordarex.libcomm.http.ServerAddress;

/**
 * A small inline video player on Android's VideoView: set the URL with setUp, then a click on
 * startButton plays it. Only one player plays at a time (releaseAllVideos stops it). It has no
 * full-screen mode.
 */
public class JCVideoPlayer extends FrameLayout {

    private static JCVideoPlayer currentPlayer;

    protected final VideoView videoView;

    public final ImageView startButton;

    protected String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onAddViews(context);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                onPlaybackStarted();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setVisibility(View.VISIBLE);
                onPlaybackEnded();
            }
        });
    }

    /**
     * Lets subclasses add views between the video and the start button.
     */
    protected void onAddViews(Context context) {
    }

    /**
     * Sets the video; screen and objects are taken for the caller's sake only. Returns false for an
     * empty URL.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null || url.length() == 0) {
            return false;
        }
        this.url = url;
        return true;
    }

    protected void play() {
        if (url == null) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        startButton.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(ServerAddress.resolve(url)));
    }

    protected void onPlaybackStarted() {
    }

    protected void onPlaybackEnded() {
    }

    /**
     * Duration of the prepared video in milliseconds, -1 before it is prepared.
     */
    public int getDuration() {
        return videoView.getDuration();
    }

    protected void release() {
        videoView.stopPlayback();
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a back press; with no full-screen mode there is nothing to leave, so it returns
     * false and the caller handles the press.
     */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
