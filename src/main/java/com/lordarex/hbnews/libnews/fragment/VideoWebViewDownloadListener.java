/*
 * Forwards web view download requests to the view's page state listener. It passes on the URL,
 * content disposition and MIME type, and drops the user agent and content length.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.webkit.DownloadListener;

class VideoWebViewDownloadListener implements DownloadListener {

  final VideoWebView webView;

  VideoWebViewDownloadListener(VideoWebView webView) {
    this.webView = webView;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition,
      String mimetype, long contentLength) {
    // Downloads are ignored when no page state listener is set.
    if (webView.pageStateListener != null) {
      webView.pageStateListener.onDownloadStart(url, contentDisposition, mimetype);
    }
  }
}
