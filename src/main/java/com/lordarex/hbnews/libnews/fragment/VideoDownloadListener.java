/*
 * Passes WebView download requests to the video web view's page-state listener, keeping the URL,
 * content disposition and MIME type and dropping the user agent and length. When no listener is
 * set, nothing happens.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.webkit.DownloadListener;

class VideoDownloadListener implements DownloadListener {
    final MartianVideoWebView webView;

    VideoDownloadListener(MartianVideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        if (webView.listener != null) {
            webView.listener.onDownloadStart(url, contentDisposition, mimetype);
        }
    }
}
