package com.lordarex.apptask.fragment;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.libmars.utils.Downloader;

class DownloadListener2 implements Downloader.OnDownloadStartListener {

  final AdsWebViewFragment fragment;

  DownloadListener2(AdsWebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDownloadStarted(String filename, String url) {
    AppTaskTracker.trackEvent(fragment.getContext(), "download - " + fragment.ads.id);
    fragment.showMessage("已开始下载" + filename);
    fragment.ads.filename = filename;
    SmNativeAdsHelper.reportUrls(fragment.ads.downloadStartedReportUrls);
    if (fragment.listener != null) {
      fragment.listener.onDownloadStarted(fragment, fragment.ads);
    }
  }

}
