package com.lordarex.hbnews.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;
import com.lordarex.apptask.share.AppInstallChecker;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.video.Kan360Video;

import java.io.File;
import java.util.Map;

/**
 * Copy / share helpers, launching installed apps, and starting app tasks
 * (promoted apps and app ads): open the installed app or its deep link, download its apk, or show
 * its home page.
 */
public class ShareHelper {

  /** Copies the text to the clipboard. */
  public static void copy(MartianActivity activity, View anchorView, String text) {
    ClipboardManager clipboard =
        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
    activity.showToast("已复制到剪贴板");
  }

  /** Offers the text to any app that shares plain text. */
  public static void share(MartianActivity activity, View anchorView, String text) {
    activity.shareText("分享", text);
  }

  /** Offers the title and link to any app that shares plain text. */
  public static void shareLink(MartianActivity activity, String title, String url, String dir) {
    activity.shareText(title, title + " " + url);
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    return AppInstallChecker.isInstalled(context, packageName);
  }

  /** Opens the app's launcher screen; false when it is not installed or has none. */
  public static boolean startApp(Context context, String packageName) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return false;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Starts an app task. An installed app is opened (through its deep link when it has one): the
   * listener hears onTaskOpen. A directly downloadable app is downloaded (asking first when
   * downloadHint is set); when the download starts the task gets the file name and the listener
   * hears onTaskInstall. Anything else opens the task's home page.
   */
  public static void startAppTask(Activity activity, final AppTask task,
      final AppTaskListener listener) {
    final Context context = activity.getApplicationContext();
    SmNativeAdsHelper.reportUrls(task.clickReportUrls);
    StatsTracker.onAppTaskClick(context, task.name);
    if (!TextUtils.isEmpty(task.dplink) && openDplink(activity, task.dplink)) {
      SmNativeAdsHelper.reportUrls(task.openDplinkReportUrls);
      listener.onTaskOpen(task);
      return;
    }
    if (!TextUtils.isEmpty(task.packageName) && isAppInstalled(activity, task.packageName)
        && startApp(activity, task.packageName)) {
      StatsTracker.onAppTaskActivated(context, task.name);
      listener.onTaskOpen(task);
      return;
    }
    if (task.downloadDirectly && !TextUtils.isEmpty(task.downloadUrl)) {
      DownloadHelper.startDownload(activity, task.downloadUrl, null, null,
          new DownloadHelper.OnDownloadStartListener() {
            @Override
            public void onDownloadStart(String url, String filename) {
              task.filename = filename;
              SmNativeAdsHelper.reportUrls(task.downloadStartedReportUrls);
              StatsTracker.onAppTaskDownload(context, task.name);
              listener.onTaskInstall(task);
            }
          }, task.downloadHint);
      return;
    }
    WebViewActivity.startWebViewActivity((MartianActivity) activity,
        TextUtils.isEmpty(task.homepageUrl) ? task.downloadUrl : task.homepageUrl,
        task.downloadHint);
  }

  /** An app-wall task started as an app task: its app, page url, title and description. */
  public static void startTask(Activity activity, MartianAppwallTask appwallTask,
      boolean downloadDirectly, AppTaskListener listener) {
    AppTask task = new AppTask();
    task.id = String.valueOf(appwallTask.getAwid());
    task.title = appwallTask.getTitle();
    task.desc = appwallTask.getDesc();
    task.homepageUrl = appwallTask.getUrl();
    if (appwallTask.getApp() != null) {
      task.name = appwallTask.getApp().getName();
      task.packageName = appwallTask.getApp().getPackageName();
      task.iconUrl = appwallTask.getApp().getIconUrl();
      task.downloadUrl = appwallTask.getApp().getDownloadUrl();
    }
    task.downloadDirectly = downloadDirectly;
    startAppTask(activity, task, listener);
  }

  /** Downloads an apk as dir/filename through the system download manager. */
  public static void downloadApk(Activity activity, String url, String filename, String dir) {
    DownloadManager.Request request = new DownloadManager.Request(
        Uri.parse(ServerAddress.resolve(url)));
    request.setTitle(filename);
    request.setMimeType("application/vnd.android.package-archive");
    request.setNotificationVisibility(
        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setDestinationUri(Uri.fromFile(new File(dir, filename)));
    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    manager.enqueue(request);
  }

  /** The app task a feed video ad was made from (see VideoListPresenter.toVideoItem). */
  public static AppTask toAppTask(Kan360Video video) {
    AppTask task = new AppTask();
    task.id = video.getId();
    task.title = video.getT();
    task.desc = "";
    task.iconUrl = video.getRpIconUrl();
    task.posterUrl = video.getI();
    task.homepageUrl = video.getVideoUrl();
    Map<String, String> exData = video.getExData();
    if (exData != null) {
      task.packageName = exData.get("packageName");
      task.name = exData.get("name");
      task.downloadUrl = exData.get("downloadUrl");
    }
    task.downloadDirectly = video.isDownloadDirectly();
    task.downloadHint = video.isDownloadHint();
    task.exposeReportUrls = video.getExposeReportUrls();
    task.clickReportUrls = video.getClickReportUrls();
    task.downloadStartedReportUrls = video.getDownloadStartedReportUrls();
    task.downloadFinishedReportUrls = video.getDownloadFinishedReportUrls();
    task.installStartedReportUrls = video.getInstallStartedReportUrls();
    task.installFinishedReportUrls = video.getInstallFinishedReportUrls();
    task.openDplinkReportUrls = video.getOpenDplinkReportUrls();
    task.dplink = video.getDplink();
    return task;
  }

  /** The app task a feed news ad was made from (see NewsPushListPresenter.toNewsItem). */
  static AppTask toAppTask(RPNewsItem item) {
    AppTask task = new AppTask();
    task.id = item.getNewsId();
    task.title = item.getTitle();
    task.desc = item.getSummary();
    task.homepageUrl = item.getContentUrl();
    if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()) {
      task.iconUrl = item.getImageUrls().get(0);
    }
    Map<String, String> extra = item.getExtra();
    if (extra != null) {
      task.packageName = extra.get("packageName");
      task.name = extra.get("name");
      task.downloadUrl = extra.get("downloadUrl");
    }
    task.downloadDirectly = item.isDownloadDirectly();
    task.downloadHint = item.isDownloadHint();
    task.exposeReportUrls = item.getExposeReportUrls();
    task.clickReportUrls = item.getClickReportUrls();
    task.downloadStartedReportUrls = item.getDownloadStartedReportUrls();
    task.downloadFinishedReportUrls = item.getDownloadFinishedReportUrls();
    task.installStartedReportUrls = item.getInstallStartedReportUrls();
    task.installFinishedReportUrls = item.getInstallFinishedReportUrls();
    task.openDplinkReportUrls = item.getOpenDplinkReportUrls();
    task.dplink = item.getDplink();
    return task;
  }

  /**
   * A feed video that is an app ad (not a video ad) is started as an app task: true. Any other
   * video is left to the caller: false.
   */
  public static boolean tryShareVideo(MartianActivity activity, Kan360Video video,
      AppTaskListener listener) {
    if (!video.isRPAds() || video.isVideoAds()) {
      return false;
    }
    startAppTask(activity, toAppTask(video), listener);
    return true;
  }

  /**
   * A feed news item that is an app ad is started as an app task: true. Articles are left to the
   * caller: false.
   */
  public static boolean handleNewsItem(MartianActivity activity, RPNewsItem item,
      AppTaskListener listener) {
    if (!item.isAds()) {
      return false;
    }
    startAppTask(activity, toAppTask(item), listener);
    return true;
  }

  private static boolean openDplink(Activity activity, String dplink) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dplink));
    if (intent.resolveActivity(activity.getPackageManager()) == null) {
      return false;
    }
    try {
      activity.startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
