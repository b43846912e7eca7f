/*
 * Hosts the configured video page in a VideoWebView and shows a progress bar while a page loads.
 * Every navigation away from that exact URL is intercepted and opened in
 * MartianVideoWebViewActivity, so the tab itself stays on the list page. The other page-state
 * callbacks are left empty.
 */
package com.lordarex.hbnews.cardshare;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.activity.MartianVideoWebViewActivity;
import com.lordarex.hbnews.libnews.fragment.VideoWebView;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libnews.response.video.Kan360Video;

public class VideoFragment extends MartianFragment implements VideoWebView.PageStateListener {
  private VideoWebView videoWebView;
  private ProgressBar progressBar;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.martian_fragment_video_web, null);
    // The URL is read from remote config when the view is created; shouldOverrideUrlLoading2
    // compares against the value current at navigation time.
    String videoUrl = MartianConfigSingleton.getInstance().remoteConfig.getConfig().videoUrl;
    progressBar = (ProgressBar) root.findViewById(R.id.martian_pb_loading);
    videoWebView = (VideoWebView) root.findViewById(R.id.martian_video_webview);
    videoWebView.setOnPageStateChangedListener(this);
    videoWebView.loadUrl(videoUrl);
    return root;
  }

  @Override
  public void onPageFinished2(String url) {
    // The bar is hidden on finish and on error, so a failed load does not leave it spinning.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onPageStarted2(String url, Bitmap favicon) {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError2(int errorCode, String description, String failingUrl) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onReceivedTitle2(WebView view, String title) {

  }

  @Override
  public void onProgressChanged2(WebView view, int newProgress) {

  }

  @Override
  public void onInterceptUrl(final WebView view, final String url) {
  }

  @Override
  public void onVideoUrlFound(final WebView view, final String url) {

  }

  @Override
  public boolean shouldOverrideUrlLoading2(WebView view, String url) {
    boolean shouldBeOverriden = true;
    // Only an exact string match lets the WebView load the URL itself; a trailing slash or an
    // extra query parameter counts as a different page.
    if(url.equals(MartianConfigSingleton.getInstance().remoteConfig.getConfig().videoUrl)){
      shouldBeOverriden = false;
    } else {
      // Any other link is wrapped in a Kan360Video and opened in its own activity, and returning
      // true stops this WebView from following it.
      Kan360Video video = new Kan360Video();
      video.setVideoUrl(url);
      MartianVideoWebViewActivity.launch(getMartianActivity(), video, true);
    }
    return shouldBeOverriden;
  }

  @Override
  public void onInterceptRequest(final WebView view, WebResourceRequest request) {

  }

  @Override
  public boolean onJsDialog(WebView view, String url, String message) {
    // Returning false leaves JavaScript dialogs to the default handling.
    return false;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition) {

  }

  @Override
  public void onFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {

  }
}
