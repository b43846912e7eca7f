/*
 * Download-start listener for the web view screen that shows a toast with the URL when a download
 * begins; the filename is not used.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libmars.utils.DownloadHelper;

class WebViewDownloadListener implements DownloadHelper.OnDownloadStartListener {

  final MartianWebViewActivity activity;

  WebViewDownloadListener(MartianWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String filename) {
    activity.showToast("已开始下载" + url);
  }
}
