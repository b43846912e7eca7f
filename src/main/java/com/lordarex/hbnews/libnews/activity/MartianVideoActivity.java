/*
 * Plays one video URL: startVideo puts the URL in the launch intent, and onCreate reads it back,
 * sets up the player and starts it at once. The URL is kept in a field, so it survives recreation
 * and can be sent by requestPlayingParams.
 */
package com.lordarex.hbnews.libnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.request.auth.MartianStartVideoPlayingParams;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libvideoplayer.JCVideoPlayer;
import com.lordarex.libvideoplayer.JCVideoPlayerStandard;

public class MartianVideoActivity extends MartianActivity {

  private String videoUrl = "";

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Uses the same "VIDEO_URL" key that onCreate reads; with a different key the URL would be
    // lost after recreation.
    outState.putString("VIDEO_URL", videoUrl);
    super.onSaveInstanceState(outState);
  }

  public static void startVideo(Activity activity, String videoUrl) {
    Bundle bundle = new Bundle();
    bundle.putString("VIDEO_URL", videoUrl);
    Intent videoIntent = new Intent(activity, MartianVideoActivity.class);
    videoIntent.putExtras(bundle);
    activity.startActivity(videoIntent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_video);
    handleTransparentSystemBar(true);
    handleTransparentSystemBar(true);
    // The saved state takes precedence over the intent extra.
    if (savedInstanceState != null) {
      videoUrl = savedInstanceState.getString("VIDEO_URL");
    } else {
      videoUrl = getStringExtra("VIDEO_URL");
    }

    // A null or empty URL ends the activity before any player is set up.
    if (TextUtils.isEmpty(videoUrl)) {
      showToast("无效的URL");
      this.finish();
      return;
    }

    JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
    jcVideoPlayerStandard.setOnVideoStateListener(new VideoPlayerStateListener2(this));
    jcVideoPlayerStandard.setUp(videoUrl, 0, new Object[]{""});
    // start playback right away
    jcVideoPlayerStandard.startButton.performClick();
  }

  public void requestPlayingParams() {
    // Does nothing unless logged in. The task's params get videoUrl, so this call is only useful
    // after onCreate has set it.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      VideoPlayBeforeHandler task = new VideoPlayBeforeHandler(this, this);
      ((MartianStartVideoPlayingParams) task.getParams()).setUrl(videoUrl);
      task.executeParallel();
    }
  }

  @Override
  public void onBackPressed() {
    // Default back handling runs only when backPress returns false.
    if (!JCVideoPlayer.backPress()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releases all players whenever the activity pauses, not only when it finishes.
    JCVideoPlayer.releaseAllVideos();
  }

}
