/*
 * Handles a download starting from the ad page. It logs a tracking event with the ad id, shows a
 * toast naming the file and records the file name on the fragment's ads. It then reports the ad's
 * download-started URLs and notifies the listener if one is set.
 */
package com.lordarex.apptask.fragment;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.libmars.utils.DownloadHelper;

class DownloadListener2 implements DownloadHelper.OnDownloadStartListener {

  final AdsWebViewFragment fragment;

  DownloadListener2(AdsWebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDownloadStart(String url, String filename) {
    AppTaskTracker.trackEvent(fragment.getContext(), "download - " + fragment.ads.id);
    fragment.showToast("已开始下载" + filename);
    fragment.ads.filename = filename;
    SmNativeAdsHelper.reportUrls(fragment.ads.downloadStartedReportUrls);
    if (fragment.listener != null) {
      fragment.listener.onDownloadStarted(fragment, fragment.ads);
    }
  }

}
