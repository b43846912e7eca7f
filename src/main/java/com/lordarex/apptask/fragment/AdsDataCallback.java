package com.lordarex.apptask.fragment;

import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.listener.DataListener;

class AdsDataCallback implements DataListener {
  final AdsWebViewFragment fragment;
  final WebpageAds ads;

  AdsDataCallback(AdsWebViewFragment fragment, WebpageAds ads) {
    this.fragment = fragment;
    this.ads = ads;
  }

  @Override
  public void onDataReceived(Object obj) {
    handleResult((SMNativeAdsResult) obj);
  }

  @Override
  public boolean onPreDataRecieved(Object obj) {
    return shouldIgnoreResult((SMNativeAdsResult) obj);
  }

  public void handleResult(SMNativeAdsResult result) {
    this.fragment.nativeAds = result;
    this.fragment.renderNativeAds();
  }

  public boolean shouldIgnoreResult(SMNativeAdsResult result) {
    return false;
  }
  
  @Override
  public void onResultError(ErrorResult e) {
    if (this.fragment.ads != null) {
      this.fragment.ads.id = "sm_noads";
      this.fragment.webView.loadUrl(this.fragment.ads.getUrl());
    }
    this.fragment.notifyListener(ads);
  }

  @Override
  public void onLoading(boolean isLoading) {
  }
}
