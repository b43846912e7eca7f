/*
 * Shows one news article in a web view and drives the coin rewards for reading and sharing it. The
 * static launchers pack the news item into the intent, as JSON or as separate fields, and onCreate
 * rebuilds the state from the saved bundle or those extras before it loads the page. onCreate then
 * starts the item-detail fetch and the share-ads fetch. A handler-posted runnable is scheduled on
 * resume and cancelled on pause, and reward requests go out through reportNewsRead and
 * reportShareFinished with the same newsId, ukey, tkey and channelId. Clicks on the guide image
 * step through login, reading, sharing and app tasks.
 */
package com.lordarex.hbnews.libnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.db.ta.sdk.AppWallView;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ImageSaver;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsReadingTask;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsShareTask;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libmars.utils.BitmapUtils;
import com.lordarex.libmars.widget.MartianWebView;
import com.lordarex.libnews.callback.NewsItemLoader;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.CircularProgressBar;
import com.lordarex.libnews.util.ViewUtils;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.maritan.libweixin.WeixinShareManager;
import com.sdk.searchsdk.SearchView;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Also acts as the web view's page-state listener, so the loading bar, title and downloads follow
 * the page.
 */
public class MartianNewsWebViewActivity extends MartianActivity implements MartianWebView.OnPageStateChangedListener {

  /**
   * Key under which the message bar's own state bundle is nested in the saved instance state.
   */
  private static final String MESSAGE_BAR_BUNDLE_KEY = "com.lordarex.hbnews.messageBar";
  /**
   * Passed through to DownloadHelper.startDownload, and defaults to true when absent from both the
   * extras and the saved state.
   */
  public static final String DOWNLOAD_HINT_EXTRA = "LIBMARS_INTENT_DOWNLOAD_HINT";

  /**
   * URL that is loaded and also the fallback share target. An empty value makes onCreate finish
   * the activity.
   */
  private String contentUrl = "";
  /**
   * Preferred share target. shareToWechat and shareToQQ fall back to contentUrl while it is empty.
   */
  String shareUrl = "";
  private String ukey = "";
  private String tkey = "";
  private String newsId = "";
  private boolean downloadHint;
  private TextView titleView;
  private ProgressBar loadingBar;
  private MartianWebView webView;
  private SearchView searchView;
  RPNewsItem newsItem;
  MartianMessageBar messageBar;
  private Bitmap shareBitmap;
  private FrameLayout adsContainer;
  ImageView guideImage;
  CircularProgressBar circularProgress;
  private AppWallView adWallView;
  Handler handler;
  Runnable delayedRunnable;

  /**
   * Task offered once both reward steps are done. refreshAppTask replaces it with a random entry
   * taken out of taskList.
   */
  AppTask appTask;
  double ratioX = 0, ratioY = 0;
  float posX, posY;

  static int maxNewsCount = 20;
  private static String shareImagePathName = "news_share_image_path";

  AppTaskList taskList;
  /**
   * Together with shared, this selects the branch onNewsGuideClick takes.
   */
  boolean newsRead = false;
  private int channelId;
  boolean shared = false;
  Random random = new Random();
  /**
   * Set only after shareToWechat hands images to the share manager. The next onResume treats it as
   * a finished share, clears it and reports the share.
   */
  private boolean awaitingShare = false;
  int unusedCount = 0;
  String appTaskId = "";
  long startTime = TimeUtil.getCurrentTime();
  /**
   * Set when a read report is blocked by login. While it is set, scheduleDelayedTask stops
   * reposting, and onActivityResult retries the report.
   */
  boolean finishPending = false;

  /**
   * Serializes the item to JSON so the new activity gets every field. If the serialization comes
   * out empty, it falls back to launchFromUrl with the fields copied one by one.
   */
  public static void launch(MartianActivity activity, RPNewsItem newsItem, int channelId,
      boolean downloadHint) {
    if (newsItem == null) {
      activity.showToast("获取信息失败");
      return;
    }
    String detail = JsonHelper.getInstance().toJson(newsItem);
    if (StringUtils.isEmpty(detail)) {
      launchFromUrl(activity, newsItem.getContentUrl(), downloadHint, newsItem.getNewsId(), newsItem.getUkey(),
          newsItem.getTkey(), channelId);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("NEWS_JSON", detail);
      bundle.putInt("CHANNEL_ID", channelId);
      bundle.putBoolean(DOWNLOAD_HINT_EXTRA, downloadHint);
      Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
  }


  /**
   * Works like launch, but first writes uid, token and appid cookies for the host of realUrl.
   * Token and appid are written only when uid is non-empty, so the page sees them on its first
   * load.
   */
  public static void launchWithCookies(MartianActivity activity, RPNewsItem newsItem, int channelId,
      boolean downloadHint, String realUrl, String cookieUid, String token, String appid) {
    if (newsItem == null) {
      activity.showToast("获取信息失败");
      return;
    }
    String detail = JsonHelper.getInstance().toJson(newsItem);
    if (StringUtils.isEmpty(detail)) {
      launchFromUrl(activity, newsItem.getContentUrl(), downloadHint, newsItem.getNewsId(), newsItem.getUkey(),
          newsItem.getTkey(), channelId);
    } else {
      if (!StringUtils.isEmpty(cookieUid)) {
        String domain = extractHost(realUrl);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, "uid=" + cookieUid);
        if (!StringUtils.isEmpty(token)) {
          cookieManager.setCookie(domain, "token=" + token);
        }
        if (!StringUtils.isEmpty(appid)) {
          cookieManager.setCookie(domain, "appid=" + appid);
        }
        // From API 22 CookieManager.flush persists the cookies. Older releases need
        // CookieSyncManager created and synced instead.
        if (Build.VERSION.SDK_INT >= 22) {
          CookieManager.getInstance().flush();
        } else {
          CookieSyncManager.createInstance(activity);
          CookieSyncManager.getInstance().sync();
        }
      }
      Bundle bundle = new Bundle();
      bundle.putString("NEWS_JSON", detail);
      bundle.putInt("CHANNEL_ID", channelId);
      bundle.putBoolean(DOWNLOAD_HINT_EXTRA, downloadHint);
      Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
  }

  /**
   * Returns the host part of realUrl, or "" when it is empty or cannot be parsed.
   */
  private static String extractHost(String realUrl) {
    if (realUrl.isEmpty()) {
      return "";
    }
    if (!realUrl.startsWith("http://") && !realUrl.startsWith("https://")) {
      realUrl = "http://" + realUrl;
    }
    String domain = "";
    try {
      URI uri = new URI(realUrl);
      domain = uri.getHost();
    } catch (Exception e) {
    }
    // URI.getHost() returns null for hosts it cannot parse
    if (domain == null) {
      domain = "";
    }
    // A bare file name such as "x.html" parses as the host "x.html", so a host with that suffix is
    // discarded as not being a domain.
    if (domain.endsWith(".html") || domain.endsWith(".htm")) {
      domain = "";
    }
    return domain;
  }


  /**
   * Carries the fields separately for callers that have no RPNewsItem. onCreate reads the same
   * keys back.
   */
  public static void launchFromUrl(Activity activity, String url, boolean downloadHint, String newsId, String ukey,
      String tkey, int channelId) {
    Bundle bundle = new Bundle();
    bundle.putString("CONTENT_URL", url);
    bundle.putString("NEWS_ID", newsId);
    bundle.putString("UKEY", ukey);
    bundle.putString("TKEY", tkey);
    bundle.putInt("CHANNEL_ID", channelId);
    bundle.putBoolean(DOWNLOAD_HINT_EXTRA, downloadHint);
    Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  /**
   * Saves the same keys that onCreate reads, plus the web view's history, so a recreated activity
   * reloads the same article.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    webView.saveState(outState);
    outState.putBoolean(DOWNLOAD_HINT_EXTRA, downloadHint);
    outState.putString("CONTENT_URL", contentUrl);
    outState.putString("UKEY", ukey);
    outState.putString("TKEY", tkey);
    outState.putString("NEWS_ID", newsId);
    outState.putInt("CHANNEL_ID", channelId);
    if (messageBar != null) {
      outState.putBundle(MESSAGE_BAR_BUNDLE_KEY, messageBar.saveState());
    }
    if (newsItem != null) {
      outState.putString("NEWS_JSON", JsonHelper.getInstance().toJson(newsItem));
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // The message bar is built in onCreate, so it already exists by the time the framework calls
    // this method.
    if (messageBar != null) {
      messageBar.restoreState(savedInstanceState.getBundle(MESSAGE_BAR_BUNDLE_KEY));
    }
  }

  /**
   * Inflates the layout, picks the search bar or the plain title, and reads state with the saved
   * bundle taking precedence over the intent extras. It then loads the page and starts the item
   * and ad requests.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_news_webview);
    setBackable(true);
    View titleBar = findViewById(R.id.news_detail_actionbar);
    if (titleBar != null) {
      titleView = (TextView) titleBar.findViewById(R.id.news_detail_title);
      searchView = (SearchView) titleBar.findViewById(R.id.news_detail_searchView);
    }
    // The search SDK flag decides whether the title bar shows the page title or a search view.
    // Exactly one of the two is visible.
    if (MartianConfigSingleton.getInstance().isSearchSdkEnabled()) {
      titleView.setVisibility(View.GONE);
      searchView.setVisibility(View.VISIBLE);
      if (searchView != null) {
        searchView.setPadding(22, 8, 22, 8);
        searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        searchView.setOnTouchListener(new MartianNewsWebViewUserIdListener(this));
      }
    } else {
      titleView.setVisibility(View.VISIBLE);
      searchView.setVisibility(View.GONE);
    }
    loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    webView = (MartianWebView) findViewById(R.id.news_webview);
    webView.setOnPageStateChangedListener(this);
    circularProgress = (CircularProgressBar) findViewById(R.id.circularProgressBar);

    if (savedInstanceState != null) {
      String detail = savedInstanceState.getString("NEWS_JSON");
      if (!StringUtils.isEmpty(detail)) {
        newsItem = JsonHelper.getInstance().fromJson(detail, RPNewsItem.class);
      }
      contentUrl = savedInstanceState.getString("CONTENT_URL");
      ukey = savedInstanceState.getString("UKEY");
      tkey = savedInstanceState.getString("TKEY");
      newsId = savedInstanceState.getString("NEWS_ID");
      channelId = savedInstanceState.getInt("CHANNEL_ID");
      // Uses true when the key is missing, the same default as the extras branch.
      downloadHint = savedInstanceState.getBoolean(DOWNLOAD_HINT_EXTRA, true);
    } else {
      String detail = getStringExtra("NEWS_JSON");
      if (!StringUtils.isEmpty(detail)) {
        newsItem = JsonHelper.getInstance().fromJson(detail, RPNewsItem.class);
      }
      contentUrl = getStringExtra("CONTENT_URL");
      ukey = getStringExtra("UKEY");
      tkey = getStringExtra("TKEY");
      newsId = getStringExtra("NEWS_ID");
      channelId = getIntExtra("CHANNEL_ID", 0);
      downloadHint = getBooleanExtra(DOWNLOAD_HINT_EXTRA, true);
    }
    // A deserialized item overrides the four separately passed fields, so the JSON path always
    // wins when both are present.
    if (newsItem != null) {
      contentUrl = newsItem.getContentUrl();
      ukey = newsItem.getUkey();
      tkey = newsItem.getTkey();
      newsId = newsItem.getNewsId();
    }
    // Nothing can be shown without a URL, so the activity closes before any request is made.
    if (StringUtils.isEmpty(contentUrl)) {
      showToast("无效的URL");
      finish();
      return;
    }

    guideImage = (ImageView) findViewById(R.id.martian_news_guide);
    adsContainer = (FrameLayout) findViewById(R.id.news_ads_view);
    loadNewsItem();
    // Any exception from building the message bar is dropped, and messageBar then stays null.
    // Every later use checks it for null.
    try {
      messageBar = new MartianMessageBar(this);
    } catch (Exception e) {
    }
    webView.loadUrl(contentUrl);
    webView.setOnTouchListener(new MartianNewsWebViewTouchListener(this));
    loadShareAds();
    StatsTracker.logEvent(this, "news", "enter_news_detail");
  }

  /**
   * Downloading is delegated to a task object; downloadBitmap is the blocking part it can use.
   */
  public void downloadShareImage(String shareImageUrl) {
    new MartianNewsWebViewLoadTask(this, shareImageUrl).execute();
  }

  /**
   * Blocking download of the share image into shareBitmap. It must not run on the UI thread. After
   * an IOException the previous bitmap is kept.
   */
  public void downloadBitmap(String shareImage) {

    HttpURLConnection httpUrl = null;
    InputStream is = null;
    try {
      URL url = new URL(shareImage);
      httpUrl = (HttpURLConnection) url.openConnection();
      httpUrl.setDoInput(true);
      httpUrl.connect();
      is = httpUrl.getInputStream();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The body is collected in 8064-byte chunks into memory and decoded only after the stream
      // ends.
      byte[] buf = new byte[8064];
      int length;
      while ((length = is.read(buf)) != -1) {
        baos.write(buf, 0, length);
      }
      baos.flush();
      shareBitmap = BitmapUtils.decodeBytes(baos.toByteArray());
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The stream and the connection are released on both the success and the failure paths.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
      if (httpUrl != null) {
        httpUrl.disconnect();
      }
    }

  }

  /**
   * Requests the item's details for newsId and channelId, adding the user id only when logged in.
   * The callback object handles the response.
   */
  public void loadNewsItem() {
    NewsItemLoader itemLoader = new MartianNewsWebViewItemCallback(MartianNewsWebViewActivity.this);
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      itemLoader.getParams().setUid(
          MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
    }
    itemLoader.getParams().setNewsId(newsId);
    itemLoader.getParams().setChannelId(channelId);
    itemLoader.executeParallel();

  }

  /**
   * Routes the state refresh through runOnUiThread, so background callbacks can call this method.
   */
  public void refreshViews() {
    runOnUiThread(new MartianNewsWebViewStateRunnable(this));
  }

  /**
   * State 1 shows the reading image with the circular progress and returns without animating.
   * State 0 shows the share image, and state 2 shows the app task's icon. Any other state, or
   * state 2 with no appTask, hides the guide.
   */
  public void updateGuideView(int state) {
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      guideImage.setVisibility(View.GONE);
      circularProgress.setVisibility(View.GONE);
      return;
    }
    // The ad container and the guide share the same spot, so the ads are hidden whenever the guide
    // is shown.
    adsContainer.setVisibility(View.GONE);
    guideImage.setVisibility(View.VISIBLE);
    if (state == 1) {
      guideImage.setImageResource(R.drawable.martian_hb_normal_news);
      circularProgress.setVisibility(View.VISIBLE);
      return;
    } else if (state == 0) {
      circularProgress.setVisibility(View.GONE);
      guideImage.setImageResource(R.drawable.martian_hb_normal_news_share);
    } else if (state == 2 && appTask != null) {
      circularProgress.setVisibility(View.GONE);
      ConfigSingleton.displayImage(appTask.iconUrl, guideImage, new int[]{R.drawable.martian_hb_normal,
          R.drawable.martian_hb_normal, R.drawable.martian_hb_normal});
    } else {
      guideImage.setVisibility(View.GONE);
      circularProgress.setVisibility(View.GONE);
      return;
    }
    // Only states 0 and 2 reach this point. The guide pulses from 1 to 1.1 to 1 in both axes and
    // repeats without end.
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(guideImage, "scaleX", new float[]{1, 1.1f, 1});
    scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(guideImage, "scaleY", new float[]{1, 1.1f, 1});
    scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(scaleXAnimator).with(scaleYAnimator);
    // One pulse cycle takes 2500 ms.
    animSet.setDuration(2500);
    animSet.start();
  }

  /**
   * Without login it opens the login screen. Before reading it shows the reading hint, and before
   * sharing it shares to the available app. Once both are done it starts the current app task and
   * draws a new one.
   */
  public void onNewsGuideClick(View unusedView) {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      if (guideImage != null && (!newsRead)) {
        showGuideDelayed(MartianNewsWebViewActivity.this, guideImage, "阅读该文章", "有机会获得金币奖励",
            false);
      } else if (guideImage != null && (!shared)) {
        // When both share targets are installed, ViewUtils.isWeixinPreferred decides which one is
        // used. When neither is installed, nothing happens.
        if (WeixinShareManager.getInstance().api.isWXAppInstalled()
            && ShareHelper.isAppInstalled(this, "com.tencent.mobileqq")) {
          if (ViewUtils.isWeixinPreferred()) {
            shareToWechat();
          } else {
            shareToQQ();
          }
        } else if (WeixinShareManager.getInstance().api.isWXAppInstalled()) {
          shareToWechat();
        } else if (ShareHelper.isAppInstalled(this, "com.tencent.mobileqq")) {
          shareToQQ();
        }
      } else {
        // Starts the app task and then takes a different random task for the next click.
        if (appTask != null) {
          ShareHelper.startAppTask(MartianNewsWebViewActivity.this, appTask, new DownloadTaskListener(
              MartianNewsWebViewActivity.this));
          refreshAppTask();
        }
      }
    } else {
      LoginLauncher.launchLogin(this);
    }
  }

  /**
   * Back first walks the web view's history and leaves the activity only when there is no page
   * left to go back to.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPageFinished(String url) {
    loadingBar.setVisibility(View.GONE);

  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    loadingBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    loadingBar.setVisibility(View.GONE);

  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message) {
    return false;
  }

  /**
   * Downloads started by the page go to DownloadHelper, along with the download hint flag.
   */
  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition) {
    DownloadHelper.startDownload(this, url, userAgent, contentDisposition, new DownloadStartListener(this),
        downloadHint);
  }

  /**
   * Lets the user choose between the album and the camera. Cancelling goes to a listener that also
   * holds the upload callback.
   */
  @Override
  public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    DialogBuilder
        .create(this)
        .setTitle("请选择")
        .setItems(new String[]{"从相册选择", "拍照选择"},
            new FileChooserClickListener3(this, uploadFile))
        .setOnCancelListener(new CallbackCancelListener(this, uploadFile)).show();

  }

  @Override
  public void onStop() {
    super.onStop();
    if (messageBar != null) {
      messageBar.dismiss();
    }
  }

  /**
   * Cancels the pending runnable so it does not fire while the activity is in the background.
   * onResume posts it again.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (handler != null) {
      handler.removeCallbacks(delayedRunnable);
    }
  }


  /**
   * Restarts the delayed runnable. A share in progress counts as finished when the user comes
   * back, and then the views are refreshed.
   */
  @Override
  protected void onResume() {
    super.onResume();
    scheduleDelayedTask();
    if (awaitingShare) {
      awaitingShare = false;
      showToast("分享成功！");
      shared = true;
      reportShareFinished();
      AppTaskTracker.trackEvent(this, "shared", "news_share");
    }
    refreshViews();
    MartianConfigSingleton.getInstance().restartIfSplashStale(this);
  }

  /**
   * Creates the handler and runnable lazily, on first use. Removing before posting leaves at most
   * one pending run, 200 ms out. Nothing is posted while the encourage feature is hidden or a
   * finish is pending.
   */
  public void scheduleDelayedTask() {
    if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
      return;
    }
    if (handler == null) {
      handler = new Handler();
    }
    if (delayedRunnable == null) {
      delayedRunnable = new MartianNewsWebViewProgressRunnable(MartianNewsWebViewActivity.this);
    }
    if (!finishPending) {
      handler.removeCallbacks(delayedRunnable);
      handler.postDelayed(delayedRunnable, 200);
    }
  }

  /**
   * Sends the read reward with the article's keys. Without login it opens the login screen, stops
   * the runnable and sets finishPending, so onActivityResult can retry after login.
   */
  public void reportNewsRead() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      showToast("登录后可领取该红包");
      LoginLauncher.launchLogin(this);
      handler.removeCallbacks(delayedRunnable);
      finishPending = true;
      return;
    }
    FinishNewsReadingTask readCoinsTask =
        new MartianNewsWebViewReadCoinsCallback(this, MartianNewsWebViewActivity.this);
    readCoinsTask.getParams().setNewsId(newsId);
    readCoinsTask.getParams().setUkey(ukey);
    readCoinsTask.getParams().setTkey(tkey);
    readCoinsTask.getParams().setChannelId(channelId);
    readCoinsTask.executeParallel();
  }

  /**
   * Guards against a missing view or a finishing activity, then shows the guide 200 ms later on
   * the view's own queue.
   */
  public void showGuideDelayed(final MartianActivity activity, final View v, final String title,
      final String content, final boolean delay) {
    if (activity == null || v == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    v.postDelayed(new MartianNewsWebViewShowRunnable(this,
        activity, v, title, content, delay), 200);
  }

  /**
   * Shows a full-screen hint popup over v. When delay is true, the confirm button gets the share
   * label.
   */
  public void showShareHint(final MartianActivity activity, final View v, final String title,
      final String content, final boolean delay) {
    if (activity == null || v == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    LayoutInflater layoutInflaterAndroid =
        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View guideView =
        layoutInflaterAndroid.inflate(R.layout.martian_share_hint_dialog, null);
    final PopupWindow mPopupWindow =
        new PopupWindow(guideView, ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    mPopupWindow.setFocusable(true);
    mPopupWindow.setOutsideTouchable(true);
    // 0x60 alpha over black dims the page behind the hint to about 38 percent.
    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
    mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    TextView knownButton = (TextView) guideView.findViewById(R.id.fr_known);
    if (delay) {
      knownButton.setText("立即分享");
    }
    TextView mTitle = ((TextView) guideView.findViewById(R.id.fr_hint_title));
    mTitle.setText(title);
    TextView mContent = ((TextView) guideView.findViewById(R.id.fr_hint_string));
    mContent.setText(content);
    View closeImage = guideView.findViewById(R.id.fr_close);
    closeImage.setOnClickListener(new PopupDismissClickListener2(this,
        mPopupWindow));
    knownButton.setOnClickListener(new PopupRefreshClickListener(
        this, delay, mPopupWindow));
    // The dismiss listener runs whether the popup is closed by the close icon, the button or an
    // outside touch.
    mPopupWindow.setOnDismissListener(new PopupDismissListener2(this));

    }
  /**
   * Sends the share reward. Without login it only posts the delayed runnable again after 3000 ms,
   * if a handler already exists.
   */
  public void reportShareFinished() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      if (handler != null) {
        handler.postDelayed(delayedRunnable, 3000);
      }
      return;
    }
    FinishNewsShareTask shareCoinsTask =
        new MartianNewsWebViewShareCoinsCallback(this,
            MartianNewsWebViewActivity.this);
    shareCoinsTask.getParams().setNewsId(newsId);
    shareCoinsTask.getParams().setUkey(ukey);
    shareCoinsTask.getParams().setTkey(tkey);
    shareCoinsTask.getParams().setChannelId(channelId);
    shareCoinsTask.executeParallel();
  }

  /**
   * Shares an image when one is available: first a freshly saved shareBitmap, then an image
   * already saved at the share path. With neither, it falls back to a webpage share with the
   * launcher icon.
   */
  public void shareToWechat() {
    // The share text below appends this URL after the title.
    String shareURL = StringUtils.isEmpty(shareUrl) ? contentUrl : shareUrl;
    String shareTitle = TimeUtil.getShareTitle(), shareSubTitle = TimeUtil.getShareDesc();
    if (newsItem != null) {
      shareTitle = newsItem.getTitle();
      if (!StringUtils.isEmpty(newsItem.getSummary())) {
        shareSubTitle = newsItem.getSummary();
      }
    }
    String shareText = shareTitle + " " + shareURL;
    try {
      List<String> shareImagePaths = new LinkedList<String>();
      String sharePicPath = getShareImagePath(shareImagePathName);
      // Saving overwrites the same file name on each share, so the path stays the same between
      // shares.
      String savePath = shareBitmap != null ? saveShareImage(shareBitmap, shareImagePathName) : "";
      // An empty save path means there was no bitmap or saving failed, so the previously saved
      // file is tried next.
      if (!StringUtils.isEmpty(savePath)) {
        shareImagePaths.add(savePath);
      } else if (StringUtils.isEmpty(sharePicPath)) {
          // The webpage share reports through its own listener and returns before awaitingShare is
          // set.
          WeixinShareManager.getInstance().shareWebpage(shareTitle, shareSubTitle, shareURL,
              R.drawable.ic_launcher, new MartianNewsWebViewWeixinShareListener(this));
          return;
      } else {
        shareImagePaths.add(sharePicPath);
      }

      WeixinShareManager.getInstance().shareImages(MartianNewsWebViewActivity.this, shareText, shareImagePaths);
      // Set only on the image path, so onResume treats this share as done when the activity comes
      // back.
      awaitingShare = true;
    } catch (Exception e) {
    }
  }

  /**
   * Uses the same title, summary and URL choices as shareToWechat. The result arrives through the
   * callback, not through onResume.
   */
  public void shareToQQ() {
    String shareTitle = TimeUtil.getShareTitle(), shareSubTitle = TimeUtil.getShareDesc();
    if (newsItem != null) {
      shareTitle = newsItem.getTitle();
      if (!StringUtils.isEmpty(newsItem.getSummary())) {
        shareSubTitle = newsItem.getSummary();
      }
    }
    String targetURL = StringUtils.isEmpty(shareUrl) ? contentUrl : shareUrl;
    ShareUtils.shareToQQ(this, appTaskId, shareTitle, shareSubTitle, targetURL, new MartianNewsWebViewShareCallback(this));

  }

  /**
   * Releases the ad wall and the share bitmap, and blanks the web view so the page stops running.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adWallView != null) {
      adWallView.destroy();
    }
    try {
      if (shareBitmap != null) {
        shareBitmap.recycle();
      }
    } catch (Exception e) {
    }
    if (webView != null) {
      webView.loadUrl("about:blank");
    }
  }

  /**
   * A successful result for 10001 reloads the item and retries a read report that was deferred.
   * Results for 10104 are forwarded to the QQ API instance.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10001 && resultCode == RESULT_OK) {
      loadNewsItem();
      if (finishPending) {
        reportNewsRead();
      }
    } else if (requestCode == 10104) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    }
  }

  public void onBackClick(View view) {
    finish();
  }

  /**
   * Clears the guide and any previous ad wall before the config checks. This way the old wall is
   * gone even when no new one is shown.
   */
  public void loadAdWall() {
    guideImage.setVisibility(View.GONE);
    circularProgress.setVisibility(View.GONE);
    if (adWallView != null) {
      adsContainer.removeAllViews();
      adWallView.destroy();
      adWallView = null;
    }
    if (MartianConfigSingleton.getInstance().shouldHideAds()) {
      return;
    }
    // Ads in other channels appear only when the app flag is enabled.
    if (MartianConfigSingleton.getInstance().isOtherChannel()
        && !MartianConfigSingleton.getInstance().isAppEnabled()) {
      return;
    }
    // Below API level 14 the ad wall is skipped entirely.
    if (Build.VERSION.SDK_INT < 14) {
      return;
    }
    adWallView = new AppWallView(this, null);
    adsContainer.setVisibility(View.VISIBLE);
    adsContainer.addView(adWallView);
    adWallView.setAdListener(new MartianNewsWebViewAdListener(this));
    adWallView.loadAd(3130);
  }

  /**
   * Returns the absolute path of a previously saved share image in the app's external storage
   * folder, or "" if no such file exists.
   */
  public String getShareImagePath(String shareImagePathName) {
    String path =
        Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
    File file = new File(path + shareImagePathName);
    if (file.exists()) {
      return file.getAbsolutePath();
    }
    return "";
  }

  /**
   * Writes the bitmap under the same folder that getShareImagePath checks. Returns "" when saving
   * throws IOException.
   */
  public String saveShareImage(Bitmap image, String shareImagePathName) {
    String savePath =
        Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        String path = "";
        try {
      path = ImageSaver.saveBitmap(image, savePath, shareImagePathName);
    } catch (IOException e) {
    }
    return path;
  }

  /**
   * The loader gets the screen size. The test-mode flag picks which endpoint it requests.
   */
  public void loadShareAds() {
    HeaderAdsLoader shareAdsLoader =
        new MartianNewsWebViewTaskCallback(MartianNewsWebViewActivity.this, getScreenWidth(), getScreenHeight());
    if (ConfigSingleton.testMode) {
      shareAdsLoader.requestHeaderAdsFrom("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
    } else {
      shareAdsLoader.requestHeaderAdsFrom("http://api.news-app.example/redpaper/dv/get_tuia_share_ads.do");
    }
  }

  /**
   * Logged-out users keep the current appTask. Otherwise it is replaced, and becomes null once
   * taskList runs out.
   */
  public void refreshAppTask() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      return;
    }
    appTask = takeRandomAppTask();
  }

  /**
   * Picks and removes a random task, so each one is offered at most once. For example, with 3 apps
   * nextInt(3) gives an index from 0 to 2, and the next call chooses from the 2 that remain.
   */
  public AppTask takeRandomAppTask() {
    // Returns null when no list has arrived yet or the list is empty.
    if (taskList == null || taskList.getApps().size() <= 0) {
      return null;
    }
    int index = random.nextInt(taskList.getApps().size());
    AppTask toReturn = taskList.getApps().get(index);
    taskList.getApps().remove(index);
    return toReturn;
  }
}
