package com.lordarex.hbnews.libnews.fragment;

import android.webkit.DownloadListener;

class VideoWebViewDownloadListener implements DownloadListener {

  final VideoWebView webView;

  VideoWebViewDownloadListener(VideoWebView webView) {
    this.webView = webView;
  }

  @Override
  public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
    // Forwards the URL, content disposition and MIME type. The user agent and content length are
    // dropped.
    if (webView.pageStateListener != null) {
      webView.pageStateListener.onDownloadStart(s, s2, s3);
    }
  }
}
