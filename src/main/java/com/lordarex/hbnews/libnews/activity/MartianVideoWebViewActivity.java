/*
 * Hosts one video, which arrives as JSON in the launch bundle or in saved state, and plays it in
 * one of three ways: from its file URL in the embedded player, from a play link resolved by a
 * loader, or by opening its page in the web view. While that page is showing, video URLs it
 * requests are caught and handed to playback until native playback has started. Starting playback
 * also loads feed ads into a list container. Tile ads show with a countdown that reports play end
 * for the coin reward and then hides the ad.
 */
package com.lordarex.hbnews.libnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.maritan.util.HashUtils;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.apptask.task.SplashAdsTask;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.AppInitializer;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.libnews.fragment.MartianVideoWebView;
import com.lordarex.hbnews.libnews.coinreward.FinishVideoPlayingTask;
import com.lordarex.hbnews.libnews.coinreward.StartVideoPlayingTask;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.liblyad.AdClient;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libnews.loader.video.Kan360PlayLinkLoader;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.util.DensityUtils;
import com.lordarex.libvideoplayer.JCVideoPlayer;
import com.lordarex.libvideoplayer.JCVideoPlayerStandard;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Random;

public class MartianVideoWebViewActivity extends MartianActivity implements MartianVideoWebView.PageStateListener {

  /**
   * Bundle key for the message bar's own state, written in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  private static final String MESSAGE_BAR_STATE_KEY = "com.lordarex.hbnews.messageBar";

  MartianVideoWebView webView;
  private ProgressBar loadingBar;
  private TextView titleView;
  private ImageView logoImage;
  private TextView playTimesView;

  public static final String KAN_VIDEO_JSON_KEY = "INTENT_KAN_VIDEO_JSON";
  public static final String DOWNLOAD_HINT_KEY = "LIBMARS_INTENT_DOWNLOAD_HINT";
  /**
   * Guards loadVideoPlayingAds so feed ads are requested only once per activity instance, even if
   * playback starts again.
   */
  private boolean adsRequested = false;


  TextView closeButton;
  /**
   * Chooses which countdown text updateCountdownText shows during the first five seconds.
   */
  boolean rewardPending = false;
  CountdownRunnable countdownTask = new CountdownRunnable();
  /**
   * Total countdown length in seconds; the first five seconds are a wait and the rest count down
   * to auto-hide.
   */
  static int ADS_COUNTDOWN_SECONDS = 15;
  Kan360Video video;
  JCVideoPlayerStandard videoPlayer;
  ImageView guideImage;
  View videoView;
  View actionBar;
  MartianMessageBar messageBar;
  /**
   * Checked before a start or finish reward task is sent; the tasks are sent only while these are
   * false.
   */
  boolean startReported = false;
  boolean finishReported = false;
  /**
   * Set as soon as native playback begins; both intercept callbacks then stop sending page video
   * URLs to handleAdUrl.
   */
  boolean videoStarted = false;

  private TTAdNative ttAdNative;
  private Random random = new Random();

  private View adsContainer;
  private TextView adsDetailButton;
  private ImageView adsImage;
  private TextView adsTitle;
  LinearLayout feedContainer;
  private boolean downloadHint;
  private View closeContainer;
  private TextView readingTitle;

  NativeExpressADView expressAdView = null;
  private AnimatorSet guideAnimatorSet;

  /**
   * Serializes the video to JSON under the same keys onSaveInstanceState uses, so onCreate reads a
   * fresh launch and a recreated activity the same way.
   */
  public static void launch(MartianActivity activity, Kan360Video video,
                            boolean downloadHint) {
    Bundle bundle = new Bundle();
    bundle.putString(KAN_VIDEO_JSON_KEY, JsonHelper.getInstance().toJson(video));
    bundle.putBoolean(DOWNLOAD_HINT_KEY, downloadHint);
    activity.startActivity(MartianVideoWebViewActivity.class, bundle);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The web view's back stack is saved into the same bundle as the activity's own keys.
    webView.saveState(outState);
    if (video != null)
      outState.putString(KAN_VIDEO_JSON_KEY, JsonHelper.getInstance().toJson(video));
    outState.putBoolean(DOWNLOAD_HINT_KEY, downloadHint);
    if (messageBar != null) {
      outState.putBundle(MESSAGE_BAR_STATE_KEY, messageBar.saveState());
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // messageBar is created in onCreate, which runs before this, so its state can be restored
    // here; if its constructor threw, restore is skipped.
    if (messageBar != null) {
      messageBar.restoreState(savedInstanceState.getBundle(MESSAGE_BAR_STATE_KEY));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_video_webview);
    setBackable(true);
    this.adsDetailButton = (TextView) findViewById(R.id.tv_view_ads_detail);
    this.videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.vb_videoplayer);
    videoPlayer.setClearFullScreenStatus(false);
    videoPlayer.setOnVideoStateListener(new VideoPlayerStateListener(this));
    this.feedContainer = (LinearLayout) findViewById(R.id.video_ads_container);
    this.actionBar = findViewById(R.id.video_action_bar);
    this.videoView = findViewById(R.id.video_view);
    loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    titleView = (TextView) findViewById(R.id.video_title);
    readingTitle = (TextView) findViewById(R.id.tv_reading_title);
    guideImage = (ImageView) findViewById(R.id.martian_video_guide);
    logoImage = (ImageView) findViewById(R.id.video_logo);
    fromView = (TextView) findViewById(R.id.video_from);
    playTimesView = (TextView) findViewById(R.id.video_play_times);
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      guideImage.setVisibility(View.GONE);
    }

    closeContainer = findViewById(R.id.fl_close_container);

    adsContainer = findViewById(R.id.vb_video_ads);
    adsTitle = (TextView) findViewById(R.id.vb_video_ads_title);
    closeButton = (TextView) findViewById(R.id.iv_close);
    adsImage = (ImageView) findViewById(R.id.vb_video_ads_image);
    closeButton.setOnClickListener(new DelayedClickListener(this));
    webView = (MartianVideoWebView) findViewById(R.id.video_webview);
    webView.setOnPageStateChangedListener(this);

    // Saved state takes priority over the launch intent, and downloadHint defaults to true if
    // either source lacks it.
    if (savedInstanceState != null) {
      String kanVideoJson = savedInstanceState.getString(KAN_VIDEO_JSON_KEY);
      if (!TextUtils.isEmpty(kanVideoJson)) {
        video = JsonHelper.getInstance().fromJson(kanVideoJson, Kan360Video.class);
      }
      downloadHint = savedInstanceState.getBoolean(DOWNLOAD_HINT_KEY, true);
    } else {
      String kanVideoJson = getStringExtra(KAN_VIDEO_JSON_KEY);
      if (!TextUtils.isEmpty(kanVideoJson)) {
        video = JsonHelper.getInstance().fromJson(kanVideoJson, Kan360Video.class);
      }
      downloadHint = getBooleanExtra(DOWNLOAD_HINT_KEY, true);
    }

    // With no decodable video the activity shows a toast and finishes before any view is filled
    // in.
    if (video == null) {
      showToast("无效的视频内容");
      finish();
      return;
    }

    String logo = video.getFromicon();
    if (StringUtils.isEmpty(logo)) {
      logoImage.setVisibility(View.GONE);
    } else if (!video.isVideoAds()) {
      MartianConfigSingleton.displayImage(logo, logoImage, new int[]{
              R.drawable.icon_video_header, R.drawable.icon_video_header,
              R.drawable.icon_video_header});
    }

    // Video ads overwrite title, source and logo with fixed values. No remote logo is requested
    // for them, and this runs after the title was read for display.
    if (video.isVideoAds()) {
      video.setT("精选视频广告推荐");
      video.setF("红包头条");
      logoImage.setImageResource(R.drawable.ic_launcher);
    }

    String from = video.getFrom();
    if (!StringUtils.isEmpty(from)) {
      fromView.setText(from);
    }

    // A play count of 0 is treated as unknown and replaced with a fixed label instead of "0".
    if (video.getPlaycnt() != 0) {
      playTimesView.setText(video.getPlaycnt() + "次播放");
    } else {
      playTimesView.setText("1w+次播放");
    }

    String videoUrl = video.getVideoUrl();
    String playUrl = video.getPlayLink();
    String videoFileUrl = video.getVideoFileUrl();
    // At least one of the three URLs must be non-empty; otherwise there is nothing to play and the
    // activity finishes.
    if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(playUrl) && TextUtils.isEmpty(videoFileUrl)) {
      showToast("无效的URL");
      finish();
      return;
    }

    String title = video.getTitle();
    if (!StringUtils.isEmpty(title)) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }

    // Construction failure is swallowed and leaves messageBar null, which every later use checks
    // for.
    try {
      messageBar = new MartianMessageBar(this);
    } catch (Exception e) {

    }
    // Priority order: a direct file plays at once, a play link is resolved first, and only with
    // neither does the page load in the web view with the player hidden.
    if (!TextUtils.isEmpty(videoFileUrl)) {
      startVideoPlayback();
    } else if (!StringUtils.isEmpty(playUrl)) {
      loadPlayLink();
    } else {
      videoView.setVisibility(View.GONE);
      webView.loadUrl(videoUrl);
    }
  }

  final void hideAds() {
    adsContainer.setVisibility(View.GONE);
    adsDetailButton.setVisibility(View.GONE);
  }

  /**
   * Stores the remaining seconds on the shared runnable and reschedules it one second later; at
   * zero or below it stops rescheduling and hides the ad. removeCallbacks first keeps at most one
   * pending tick.
   */
  private void startCountdown(int sec) {
    countdownTask.remainingSeconds = sec;
    if (sec <= 0) {
      if (adsContainer != null) {
        hideAds();
      }
    } else {
      closeButton.removeCallbacks(countdownTask);
      closeButton.postDelayed(countdownTask, 1000);
    }
  }

  // The ad cannot be closed during its first five seconds; play end is reported once it can be.
  private void updateCountdownText(int sec) {
    // With 15 seconds, this fires when sec reaches 10, the first tick where the close text
    // appears.
    if (sec == ADS_COUNTDOWN_SECONDS - 5) {
      reportPlayEnd();
    }
    // Converts sec to the seconds left in the wait: sec 15 gives 05, sec 11 gives 01. From sec 10
    // down, the raw value is shown, reaching 00 on the last tick.
    int newSec = sec - ADS_COUNTDOWN_SECONDS + 5;
    if (sec > ADS_COUNTDOWN_SECONDS - 5) {
      if (rewardPending) {
        closeButton.setText(String.format("%02d", newSec) + "秒有机会得金币");
      } else {
        closeButton.setText(String.format("%02d", newSec) + "秒后可关闭");
      }
    } else {
      closeButton.setText(String.format("%02d", sec) + " 关闭广告 X");
    }
  }

  /**
   * Each tick shows sec-1 and then reschedules with sec-1. Starting at 15, it runs 15 times and
   * ends with the ad hidden when 0 is reached.
   */
  class CountdownRunnable implements Runnable {
    public int remainingSeconds = 0;

    @Override
    public void run() {
      if (remainingSeconds > 0) {
        updateCountdownText(remainingSeconds - 1);
        startCountdown(remainingSeconds - 1);
      }
    }
  }

  /**
   * Resolves the video's play link in the background; PlayLinkCallback handles what the loader
   * returns.
   */
  public void loadPlayLink() {
    Kan360PlayLinkLoader loader =
            new PlayLinkCallback(this);
    loader.getParams().setPlayLink(video.getPlayLink());
    loader.executeParallel();
  }

  private TextView fromView;

  /**
   * videoStarted is set before anything else so page interception stops at once. performClick on
   * the start button begins playback without a user tap.
   */
  final void startVideoPlayback() {
    videoStarted = true;
    videoView.setVisibility(View.VISIBLE);
    loadVideoPlayingAds(getLayoutInflater());
    videoPlayer.setUp(video.getVideoFileUrl(), 0, new Object[]{""});
    if (!StringUtils.isEmpty(video.getPosterUrl())) {
      videoPlayer.setThumbImage(video.getPosterUrl());
    }
    videoPlayer.startButton.performClick();
  }

  public void reportPlayStart() {
    // Tracker URLs are reported on every call; only the coin task is limited to logged-in users
    // and to a false startReported.
    SmNativeAdsHelper.reportUrls(video.getPlayStartTrackers());
    if (MartianConfigSingleton.getInstance().isRpLoggedIn() && !startReported) {
      StartVideoPlayingTask task = new PlayBeforeCallback(this, this);
      // The key is a hash of the file URL bytes, and the player duration in milliseconds is
      // divided down to whole seconds (95,400 ms becomes 95).
      task.getParams().setUkey(HashUtils.hash(video.getVideoFileUrl().getBytes()));
      task.getParams().setUrl(video.getVideoFileUrl());
      task.getParams().setDuration(videoPlayer.getDuration() / 1000);
      task.executeParallel();
    }
  }

  /**
   * Pulses the guide image between scale 1 and 1.1 on both axes, repeating every 2.5 seconds
   * without end. Any earlier set is cancelled first so animations do not stack, and the last one
   * is kept for onDestroy.
   */
  public void startGuideAnimation() {
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      guideImage.setVisibility(View.GONE);
    } else {
      guideImage.setVisibility(View.VISIBLE);
      ObjectAnimator animator = ObjectAnimator.ofFloat(guideImage, "scaleX",
              1f, 1.1f, 1f);
      animator.setRepeatCount(ObjectAnimator.INFINITE);
      ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideImage, "scaleY", 1f,
              1.1f, 1f);
      animator2.setRepeatCount(ObjectAnimator.INFINITE);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(animator).with(animator2);
      animatorSet.setDuration(2500);
      if (guideAnimatorSet != null) guideAnimatorSet.cancel();
      guideAnimatorSet = animatorSet;
      animatorSet.start();
    }
  }

  public void reportPlayEnd() {
    // Unlike reportPlayStart, this returns before the trackers are reported when encouragement is
    // hidden.
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      return;
    }
    SmNativeAdsHelper.reportUrls(video.getPlayEndTrackers());
    if (MartianConfigSingleton.getInstance().isRpLoggedIn() && !finishReported) {
      FinishVideoPlayingTask task = new GrabVideoCoinsCallback(this, this);
      task.getParams().setUkey(HashUtils.hash(video.getVideoFileUrl().getBytes()));
      task.getParams().setUrl(video.getVideoFileUrl());
      task.getParams().setDuration(videoPlayer.getDuration() / 1000);
      task.executeParallel();
    }
  }

  public MartianVideoWebView getWebView() {
    return webView;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    // Back first walks the web view's history and only leaves the page when there is nothing to go
    // back to.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  @Override
  public void onPageFinished3(String url) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onPageStarted3(String url, Bitmap favicon) {
    loadingBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError3(int errorCode, String description,
                               String failingUrl) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onProgressChanged3(WebView view, int newProgress) {

  }

  @Override
  public void onReceivedTitle3(WebView view, String title) {
    if (readingTitle != null) {
      readingTitle.setText(title);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading3(WebView view, String url) {
    return false;
  }

  @Override
  public boolean onJsDialog(WebView view, String url, String message) {
    return false;
  }

  @Override
  public void onDownloadStart(String url, String userAgent,
                              String contentDisposition) {
    // downloadHint from the launch or saved state is passed through to the download helper.
    DownloadHelper.startDownload(this, url, userAgent, contentDisposition,
            new DownloadStartedListener(this), downloadHint);
  }

  @Override
  public void onFileChooser(ValueCallback<Uri> filePathCallback, String mode,
                            String acceptType) {
    // filePathCallback goes to both the item and cancel listeners, so the page gets an answer
    // whether the user picks an item or dismisses the dialog.
    DialogBuilder
            .create(this)
            .setTitle("请选择")
            .setItems(new String[]{
                            "从相册选择",
                            "拍照选择"},
                    new FileChooserClickListener(this, filePathCallback))
            .setOnCancelListener(new FileChooserCancelListener(this, filePathCallback)).show();
  }

  @Override
  public void onInterceptRequest(WebView view, WebResourceRequest request) {
    if (videoStarted) return;
    // WebResourceRequest.getUrl exists only from API 21, so older devices rely on onInterceptUrl
    // instead.
    if (Build.VERSION.SDK_INT >= 21 && MoneyFormatter.isVideoUrl(request.getUrl().toString())) {
      handleAdUrl(request.getUrl().toString());
    }

  }

  @Override
  public void onInterceptUrl(WebView view, String url) {
    if (videoStarted) return;
    if (MoneyFormatter.isVideoUrl(url)) {
      handleAdUrl(url);
    }
  }

  /**
   * Posting to a view runs the runnable on the UI thread's queue, so VideoPlayRunnable can touch
   * views whichever thread found the URL; if actionBar is null the URL is dropped.
   */
  public void handleAdUrl(String url) {
    if (actionBar != null) {
      actionBar.post(new VideoPlayRunnable(this, url));
    }
  }

  @Override
  public void onVideoUrlFound(WebView view, String url) {
    handleAdUrl(url);
  }

  @Override
  public void onBackPressed() {
    // When the player's static backPress returns true, it has handled the key and the activity
    // stays.
    if (!JCVideoPlayer.backPress()) {
      super.onBackPressed();
    }
  }

  public void onRedpaperClick(View view) {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      // Login is started with request code 10001 for a result; logged-in users instead get the
      // reward hint dialog anchored to the guide image.
      LoginLauncher.launchLoginForResult(this, 10001);
    } else {
      Dialogs.showShareHintDialog(this, guideImage, "观看该视频",
              "有机会获得金币奖励",  "知道了", new VideoAuthCallback(this));
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (messageBar != null) {
      messageBar.dismiss();
    }
    // Stops the ad countdown while stopped; onResume reposts it and continues from the stored
    // remaining seconds.
    this.closeButton.removeCallbacks(countdownTask);
  }

  @Override
  protected void onPause() {
    super.onPause();
    JCVideoPlayer.releaseAllVideos();
    if (webView != null) {
      // When finishing, loading a blank page stops the page's media; otherwise the web view is
      // only paused so it can resume.
      if (isFinishing()) {
        webView.loadUrl("about:blank");
      } else {
        webView.onPause();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }

    handleTransparentSystemBar(true);

    // Resumes the countdown only if the tile ad is still showing, since startCountdown hides the
    // container when it reaches zero.
    if (adsContainer.getVisibility() == View.VISIBLE) {
      this.closeButton.postDelayed(countdownTask, 1000);
    }
    // Hands this activity to the config singleton's restartIfSplashStale on every resume.
    MartianConfigSingleton.getInstance().restartIfSplashStale(this);
  }


  private void loadLyAd(LayoutInflater inflater) {
    AdClient.loadNativeAds(this, MartianConfigSingleton.getInstance().getLyadPrimaryKey(), 1,
            new LyNativeAdListener(this, inflater));
  }

  /**
   * Draws a number below the larger of 100 and the weight sum. With weights 30 and 50, 0–29 loads
   * the first ad source, 30–79 loads the feed ad, and 80–99 also loads the feed ad. Test mode
   * skips the draw.
   */
  private void showRandomFeedAd(LayoutInflater inflater) {
    if (ConfigSingleton.testMode) {
      loadToutiaoFeedAd(inflater);
      return;
    }
    int lyadWeight = MartianConfigSingleton.getInstance().remoteConfig.getConfig().feedadsProxyPercent;
    int toutiaoWeight = MartianConfigSingleton.getInstance().remoteConfig.getConfig().feedadsToutiaoPercent;
    int random = this.random.nextInt(Math.max(100, lyadWeight + toutiaoWeight));
    if (random < lyadWeight) {
      loadLyAd(inflater);
    } else if (random < lyadWeight + toutiaoWeight) {
      loadToutiaoFeedAd(inflater);
    } else {
      loadToutiaoFeedAd(inflater);
    }
  }

  private void loadToutiaoFeedAd(LayoutInflater inflater) {
    // The native ad loader is created lazily and reused for later requests in this activity.
    if (ttAdNative == null) {
      ttAdNative = AppInitializer.getAdManager().createAdNative(this);
    }
    AdSlot slot = new AdSlot.Builder()
            .setCodeId("YOUR_TOUTIAO_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .build();
    ttAdNative.loadFeedAd(slot, new JrttFeedAdListener(this, inflater));
  }

  private void loadExpressAd() {
    // Requests one full-width express ad whose height is set by the ad itself.
    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    NativeExpressAD nativeExpressAD = new NativeExpressAD(this, adSize,
            MartianConfigSingleton.getInstance().getGdtAppId(),
            MartianConfigSingleton.getInstance().getFeedAdId(), new GdtAdListener(this));
    nativeExpressAD.loadAD(1);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the express ad view and the endless guide animation, neither of which stops on its
    // own.
    if (expressAdView != null) expressAdView.destroy();
    if (guideAnimatorSet != null) guideAnimatorSet.cancel();
    if (videoPlayer != null) {
      videoPlayer.destroyDrawingCache();
    }
  }

  /**
   * Runs once per instance. The weighted feed ad is only tried when remote config allows it, while
   * the video-playing ad list is always fetched, from a test or production endpoint depending on
   * testMode.
   */
  public void loadVideoPlayingAds(final LayoutInflater inflater) {
    if (adsRequested) {
      return;
    }
    adsRequested = true;
    if (MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableVideoLYAds) {
      showRandomFeedAd(inflater);
    }

    SplashAdsTask task = new AppTaskListCallback(this, inflater);
    if (ConfigSingleton.testMode) {
      task.execute("http://203.0.113.10/testredpaper/dv/get_video_playing_ads_list.do");
    } else {
      task.execute("https://api.newsapp.example/redpaper/dv/get_video_playing_ads_list.do");
    }
  }

  /**
   * Inflates a photo-style item and adds it at the top or the bottom of the feed container with a
   * 2-pixel top margin, then binds the task to it.
   */
  protected View addPhotoNewsItem(LayoutInflater inflater, AppTask task, boolean insertTop) {
    View newsView = inflater.inflate(R.layout.item_news_photo, null);
    LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.setMargins(0, 2, 0, 0);
    newsView.setLayoutParams(layoutParams);
    if (insertTop) {
      feedContainer.addView(newsView, 0);
    } else {
      feedContainer.addView(newsView);
    }
    bindPhotoNewsItem(newsView, task);
    return newsView;
  }


  protected void bindPhotoNewsItem(View ad, AppTask task) {
    // A task marked hidden leaves its view in the layout but collapses it, and nothing else is
    // bound.
    if (task.isHided()) {
      if (ad != null) {
        ad.setVisibility(View.GONE);
      }
      return;
    }
    String title = task.getDisplayTitleDesc(" - ");
    // The time shown is the current time, not a time taken from the task.
    long ptime = TimeUtil.getCurrentTime();
    TextView titleView = (TextView) ad.findViewById(R.id.news_summary_title_tv);
    titleView.setText(title);
    ((TextView) ad.findViewById(R.id.news_source)).setText("广告");
    TextView sourceView = (TextView) ad.findViewById(R.id.news_summary_ptime_tv);
    sourceView.setText(MoneyFormatter.formatTime(Long.valueOf(ptime)));
    LinearLayout posterGroup =
            (LinearLayout) ad.findViewById(R.id.news_summary_photo_iv_group);
    // The poster row is fixed at 180 dp converted to pixels, and only the middle of the three
    // image slots is used.
    float posterHeightDp = 180;
    ViewGroup.LayoutParams lp = posterGroup.getLayoutParams();
    lp.height = DensityUtils.dp2px(posterHeightDp);
    ImageView posterView1 = (ImageView) ad.findViewById(R.id.news_summary_photo_iv_middle);
    ImageView posterView2 = (ImageView) ad.findViewById(R.id.news_summary_photo_iv_left);
    ImageView posterView3 = (ImageView) ad.findViewById(R.id.news_summary_photo_iv_right);
    posterView2.setVisibility(View.GONE);
    posterView3.setVisibility(View.GONE);
    MartianConfigSingleton.displayImage(task.posterUrl, posterView1, new int[]{
            R.drawable.bg_img_loading,
            R.drawable.bg_img_loading,
            R.drawable.bg_img_loading});
  }

  protected View addTextNewsItem(LayoutInflater inflater, AppTask task,
                                 boolean insertTop) {
    View newsView = inflater.inflate(R.layout.item_news, null);
    LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.setMargins(0, 2, 0, 0);
    newsView.setLayoutParams(layoutParams);
    if (insertTop) {
      feedContainer.addView(newsView, 0);
    } else {
      feedContainer.addView(newsView);
    }
    bindTextNewsItem(newsView, task);
    return newsView;
  }

  protected void bindTextNewsItem(View ad, AppTask task) {
    if (task.isHided()) {
      if (ad != null) {
        ad.setVisibility(View.GONE);
      }
      return;
    }
    // A null title is replaced with an empty string so the equals check below cannot throw.
    if (task.title == null) {
      task.title = "";
    }
    String title = task.title;
    // The description is appended on a new line only when it is non-empty and differs from the
    // title: title "A" with desc "B" shows "A\nB", and desc "A" shows just "A".
    if (!task.title.equals(task.desc)
            && !TextUtils.isEmpty(task.desc)) {
      title += "\n" + task.desc;
    }
    long ptime = TimeUtil.getCurrentTime();
    TextView titleView = (TextView) ad.findViewById(R.id.news_summary_title_tv);
    titleView.setText(title);
    TextView sourceView = (TextView) ad.findViewById(R.id.news_source_tv);
    sourceView.setText("广告");
    sourceView = (TextView) ad.findViewById(R.id.news_summary_ptime_tv);
    sourceView.setText(MoneyFormatter.formatTime(Long.valueOf(ptime)));
    ImageView posterView = (ImageView) ad.findViewById(R.id.news_summary_photo_iv);
    MartianConfigSingleton.displayImage(task.iconUrl, posterView, new int[]{
            R.drawable.image_loading_default_horizontal,
            R.drawable.image_loading_default_horizontal,
            R.drawable.image_loading_default_horizontal});
  }

  public void onBackClick(View view) {
    finish();
  }


  /**
   * With encouragement hidden, no tile ad and no countdown appear, so reportPlayEnd is never
   * reached through this path.
   */
  public void loadTileAds() {
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      return;
    }
    // A video that is itself an ad is converted straight into a task and shown, with no network
    // request.
    if (video.isVideoAds()) {
      AppTask task = ShareHelper.toAppTask(video);
      showVideoAds(task);
      return;
    }
    SplashAdsTask task = new AppTaskFetchCallback(this);
    if (ConfigSingleton.testMode) {
      task.execute("http://203.0.113.10/testredpaper/dv/get_video_tile_ads.do");
    } else {
      task.execute("https://api.newsapp.example/redpaper/dv/get_video_tile_ads.do");
    }
  }

  private void bindDetailAdClick(AppTask task) {
    AppTaskOpenClickListener appTaskOpenClickListener = new AppTaskOpenClickListener(this, task);
    adsDetailButton.setVisibility(View.VISIBLE);
    adsDetailButton.setOnClickListener(appTaskOpenClickListener);
  }

  /**
   * A missing task or one with no poster skips the ad but still calls reportPlayEnd, so the end
   * report does not depend on an ad being shown.
   */
  public void showVideoAds(AppTask task) {
    if (task == null || StringUtils.isEmpty(task.posterUrl)) {
      reportPlayEnd();
      return;
    }
    // Both the container and the detail button get the same install listener, so a tap on either
    // acts the same.
    AppTaskInstallClickListener appTaskInstallClickListener = new AppTaskInstallClickListener(this, task);
    adsContainer.setVisibility(View.VISIBLE);
    adsContainer.setOnClickListener(appTaskInstallClickListener);
    adsDetailButton.setVisibility(View.VISIBLE);
    adsDetailButton.setOnClickListener(appTaskInstallClickListener);
    MartianConfigSingleton.displayImage(task.posterUrl, adsImage, new int[]{
            R.drawable.image_loading_default_horizontal,
            R.drawable.image_loading_default_horizontal,
            R.drawable.image_loading_default_horizontal});
    String title = task.getDisplayTitleDesc(" - ");
    if (!StringUtils.isEmpty(title)) {
      adsTitle.setVisibility(View.VISIBLE);
      adsTitle.setText(title);
    }
    showAdViews();
  }

  /**
   * The initial text update is applied directly because the first scheduled tick only runs one
   * second later.
   */
  private void showAdViews() {
    adsContainer.setVisibility(View.VISIBLE);
    closeButton.setVisibility(View.VISIBLE);
    startCountdown(ADS_COUNTDOWN_SECONDS);
    updateCountdownText(ADS_COUNTDOWN_SECONDS);
  }
}
