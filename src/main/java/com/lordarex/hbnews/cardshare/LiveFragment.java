/*
 * Shows the live URL from remote config in a MartianWebView and acts as that view's page-state
 * listener. A progress bar appears when a page starts and hides when it finishes or fails. Only
 * the live URL itself loads inside this fragment; any other URL opens in MartianWebViewActivity.
 * The remaining callbacks are empty or return false.
 */
package com.lordarex.hbnews.cardshare;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianWebViewActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libmars.widget.MartianWebView;

public class LiveFragment extends MartianFragment implements MartianWebView.OnPageStateChangedListener {

  private ProgressBar loadingBar;
  private MartianWebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.martian_fragment_live, null);
    // Read once at creation, while shouldOverrideUrlLoading reads the config again on every
    // navigation.
    String url = MartianConfigSingleton.getInstance().remoteConfig.getConfig().liveUrl;

    loadingBar = (ProgressBar) v.findViewById(R.id.martian_pb_loading);
    webView = (MartianWebView) v.findViewById(R.id.martian_libmars_webview);
    webView.setOnPageStateChangedListener(this);
    webView.loadUrl(url);
    return v;
  }

  @Override
  public void onPageFinished(String url) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onPageStarted(String url, Bitmap favIcon) {
    loadingBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {

  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Exact string equality against the current config value: false lets this WebView load the
    // live page, true cancels the load and hands any other string, even one differing only in a
    // query, to a new activity.
    if (url.equals(MartianConfigSingleton.getInstance().remoteConfig.getConfig().liveUrl)) {
      return false;
    } else {
      MartianWebViewActivity.start(getMartianActivity(), url, false);
      return true;
    }
  }

  @Override
  public void onDownloadStart(String url, String contentDisposition, String mimeType) {
  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {

  }

  @Override
  public boolean onCustomUrl(WebView view, String url, String title) {
    return false;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {

  }
}
