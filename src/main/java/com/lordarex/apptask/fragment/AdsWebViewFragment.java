package com.lordarex.apptask.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.maritan.utils.UrlUtils;
import com.lordarex.apptask.R;
import com.lordarex.apptask.data.SMNativeAds;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libmars.widget.MartianWebView;

import java.util.Random;

public class AdsWebViewFragment extends BaseFragment implements MartianWebView.OnPageStateChangedListener {

  public interface AdsWebViewListener {
    public void onAdsLoaded(AdsWebViewFragment adsWebviewFragment, WebpageAds ads);

    public void onAdsClicked(AdsWebViewFragment adsWebviewFragment, WebpageAds ads);

    public void onAdsClosed(AdsWebViewFragment adsWebviewFragment, WebpageAds ads);

    public void onDownloadStarted(AdsWebViewFragment adsWebviewFragment, WebpageAds ads);
  }

  MartianWebView webView;

  TextView closeButton;

  WebpageAds ads;

  SMNativeAdsResult nativeAds;

  AdsWebViewListener listener;

  boolean clickable = false;

  private View closeContainer;

  private CountdownRunnable countdownTask = new CountdownRunnable();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ads_webview, null);
    webView = (MartianWebView) view.findViewById(R.id.mwv_webpage);
    webView.setOnPageStateChangedListener(this);
    if (isLoadingEnabled()) {
      webView.loadUrl("http://203.0.113.10/ads/adindex.html");
    }
    closeContainer = view.findViewById(R.id.fl_close_container);
    closeButton = (TextView) view.findViewById(R.id.iv_close);
    // the close button randomly starts out not clickable until an ad is clicked
    clickable = new Random().nextBoolean();
    if (!clickable){
    	closeButton.setClickable(false);
    }
    closeButton.setOnClickListener(new AdsCloseListener(this));
    if (!clickable){
    	closeButton.setClickable(false);
    }
    return view;
  }

  final void renderNativeAds() {
	    SmNativeAdsHelper.reportExposure(nativeAds);
    loadImageBanner(nativeAds.getAds().get(0).getSrc(), nativeAds.getAds()
        .get(0).getLink());
  }

  private static String escapeHtml(String text) {
    return text == null ? null : TextUtils.htmlEncode(text);
  }

  private void loadTitledBanner(String title, String imageUrl, String clickUrl) {
    title = escapeHtml(title);
    imageUrl = escapeHtml(imageUrl);
    clickUrl = escapeHtml(clickUrl);
    String html = "<html>\n<head>\n" + "    <meta charset=\"utf-8\"/>\n"
        + "    <meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,"
        + "initial-scale=1.0\"/>\n" + "</head>\n" + "<body style=\"margin: 0;\">\n"
        + "<a style=\"text-decoration: none;\" href=\"" + clickUrl + "\">\n"
        + "<img id=\"imgid\" src=\"" + imageUrl + "\"  onload=\"onResize()\"><br>\n"
        + "<div style=\"margin: 10px;\">\n"
        + "    <h3 style=\"display: inline-block;color: black; margin: 4px; font-size: 13px;\">" + title
        + "</h3>"
        + " <span style=\"border: 2px solid #e8554d; color: white;text-align: center; margin: 0; padding: 6px 8px; font-size: 11px; -webkit-border-radius: 4px; border-radius: 4px; "
        + "background: #e8554d; text-decoration: none; float: right;\">" + "立即前往 ></span>\n"
        + "</div></a>\n"
        + "</body>\n"
        + "<script>window.onresize = onResize;"
        + "function onResize(e){"
        + "var img = document.getElementById(\"imgid\");"
        + "img.width = window.innerWidth;}"
        + "</script></html>";
    webView.setVisibility(View.VISIBLE);
    webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "UTF-8", null);
  }

  private void loadImageBanner(String imageUrl, String clickUrl) {
    imageUrl = escapeHtml(imageUrl);
    clickUrl = escapeHtml(clickUrl);
    String html = "<html>\n<head>\n" + "    <meta charset=\"utf-8\">\n"
        + "    <meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,"
        + "initial-scale=1.0\">\n" + "</head>\n" + "<body style=\"margin: 0;\">\n" + "<a href=\""
        + clickUrl + "\">\n"
        + "<img id=\"imgid\" src=\"" + imageUrl + "\"  onload=\"onResize()\">\n" + "</a>\n" + "</body>\n"
        + "<script>window.onresize = onResize;"
        + "function onResize(e){var img = document.getElementById(\"imgid\");console.log(img.height);"
        + "img.height = window.innerHeight;"
        + "img.width = window.innerWidth;}"
        + "</script></html>";

    webView.setVisibility(View.VISIBLE);
    webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "UTF-8", null);
  }

  public void setListener(AdsWebViewListener listener) {
    this.listener = listener;
  }

  protected void notifyListener(WebpageAds ads2) {
    if (listener != null) {
      listener.onAdsLoaded(this, ads2);
    }
  }

  void loadNativeAds(WebpageAds ads2) {
	  SmNativeAdsHelper.requestAds(getMartianActivity(),ads2.smappid, ads2.smapikey, ads2.smlid, new AdsDataCallback(this, ads2));
  }

  private void updateSkipText(int remainingSeconds) {
    closeButton.setText("跳过" + remainingSeconds);
  }

  private void startCountdown(int remainingSeconds) {
    countdownTask.remainingSeconds = remainingSeconds;
    if (remainingSeconds <= 0) {
      loadAds();
    } else {
      closeButton.removeCallbacks(countdownTask);
      closeButton.postDelayed(countdownTask, 1000);
    }

  }

  protected void loadAds() {
    fetchAds();
  }

  protected void onAdsDisplayed() {

  }

  protected void onAdClickedUrl(String url) {

  }

  protected void onAdsLoaded() {

  }

  protected boolean isLoadingEnabled() {
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
    fetchAds();
  }

  boolean isSmNativeAd(WebpageAds ads) {
    return (ads != null) && (ads.id != null) && ads.id.equalsIgnoreCase("sm_native");
  }

  public void fetchAds() {
    int days = ConfigSingleton.getInstance().getIntConfig("ADS_WEB_VIEW");
    AdsDataCallback2 dataCallback = new AdsDataCallback2(this, days);
    dataCallback.execute(getAdsUrl());
  }

  final void showAds(WebpageAds ads) {
	  SmNativeAdsHelper.reportUrls(ads.exposeReportUrls);
    if (!TextUtils.isEmpty(ads.imageUrl) && !TextUtils.isEmpty(ads.clickUrl)) {
      if (TextUtils.isEmpty(ads.title)) {
        loadImageBanner(ads.imageUrl, ads.clickUrl);
      } else {
        loadTitledBanner(ads.title, ads.imageUrl, ads.clickUrl);
      }
    } else {
      webView.loadUrl(ads.getUrl());
    }
  }

  final boolean isYzAd(WebpageAds ads) {
    return (ads != null) && (ads.id != null) && ads.id.equalsIgnoreCase("yzads");
  }

  public String getAdsUrl() {
    String urlHost = "http://api.service.example/redpaper/";
    if (ConfigSingleton.testMode) {
      urlHost = "http://203.0.113.10/testredpaper/";
    }
    return urlHost + "dv/get_webpage_ads.do";
  }

  public void setShown(boolean isShown) {
    FragmentManager fm = getFragmentManager();
    if (fm == null) {
      return;
    }
    if (isShown) {
      fm.beginTransaction().show(this).commit();
      startCountdown(10);
    } else {
      fm.beginTransaction().hide(this).commit();
      closeButton.removeCallbacks(countdownTask);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    ads = null;
    closeButton.removeCallbacks(countdownTask);
    webView.loadUrl("about:blank");
  }

  @Override
  public void onPageFinished(String url) {
    webView.setVisibility(View.VISIBLE);
    onAdsLoaded();
    if (ads != null) {
      closeContainer.setVisibility(View.VISIBLE);
      startCountdown(ads.refreshIntervalSeconds);
      AppTaskTracker.trackEvent(getContext(), "loaded - " + ads.id);
    }
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {

  }

  public void onPageFinished(WebView view, String url) {
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (ads == null) {
      view.loadUrl(url);
      return true;
    }
    closeButton.setClickable(true);
    clickable = true;
    if (isSmNativeAd(ads)) {
      SmNativeAdsHelper.reportClick(nativeAds);
      onAdClickedUrl(url);

      WebViewActivity.startWebViewActivity(getMartianActivity(), url, ads == null || ads.downloadHint);
      AppTaskTracker.trackEvent(getContext(), "click - " + ads.id);
    } else if (isYzAd(ads)) {
      SmNativeAdsHelper.reportUrls(ads.clickReportUrls);
      WebViewActivity.startWebViewActivity(getMartianActivity(), ads.clickUrl, ads == null || ads.downloadHint);
    } else if (UrlUtils.isSameUrl(ads.getUrl(), url)) {
      view.loadUrl(url);
    } else if (url.endsWith(".apk")){
      view.loadUrl(url);
    } else {
      onAdClickedUrl(url);
      WebViewActivity.startWebViewActivity(getMartianActivity(), url, ads == null || ads.downloadHint);
      AppTaskTracker.trackEvent(getContext(), "click - " + ads.id);
    }
    return true;
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isRedirect) {

  }

  @Override
  public boolean onCustomUrl(WebView view, String action, String url) {
    return false;
  }

  @Override
  public void onDownloadStart(String url, String mimetype, String extras) {
    boolean isDownloadHited = true;
    if (ads != null) {
      isDownloadHited = ads.downloadHint;
    }
    DownloadHelper.startDownload(getMartianActivity(), url, mimetype, extras,new DownloadListener2(this),
        isDownloadHited);
  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

  }

  class CountdownRunnable implements Runnable {
    public int remainingSeconds = 0;

    @Override
    public void run() {
      updateSkipText(remainingSeconds - 1);
      startCountdown(remainingSeconds - 1);
    }
  }
}
