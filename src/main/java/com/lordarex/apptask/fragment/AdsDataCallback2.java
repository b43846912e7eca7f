/*
 * Receives webpage-ad data for an AdsWebViewFragment, stores it on the fragment and tells its
 * listener, then decides whether to show it. Hidden ads and ads without a URL hide the fragment,
 * and ads below their show threshold are left as they are. Ads that will show resize the
 * fragment's view from dp sizes, and DelayedLoadRunnable loads them 500 ms later.
 */
package com.lordarex.apptask.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.apptask.task.WebpageAdsTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;

class AdsDataCallback2 extends WebpageAdsTask {

  final AdsWebViewFragment fragment;
  final int adIndex;

  AdsDataCallback2(AdsWebViewFragment fragment, int adIndex) {
    this.fragment = fragment;
    this.adIndex = adIndex;
  }


  @Override
  public void onDataReceived(Object obj) {
      showAds((WebpageAds)obj);
  }

  public void showAds(WebpageAds ads) {
    if (fragment.getView() == null) {
      return;
    }

    fragment.ads = ads;

    if (fragment.listener != null) {
      fragment.listener.onAdsLoaded(fragment, ads);
    }
    LogUtil.debug("adsId", "" + fragment.ads.id);
    if (fragment.ads.isHided() == true || TextUtils.isEmpty(fragment.ads.getUrl())) {
      fragment.setShown(false);
      return;
    }

    // Visibility is left unchanged here: adIndex 1 with showAfterTimes 3 returns, while adIndex 3
    // goes on.
    if (adIndex < fragment.ads.showAfterTimes) {
      return;
    }

    final String url = fragment.ads.getUrl();
    LogUtil.debug(this, url);

    ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
    // A width or height of 0 or less keeps the view's current layout size.
    if (fragment.ads.width > 0) {
      params.width = ConfigSingleton.dpToPx(fragment.getContext(), fragment.ads.width);
    }
    if (fragment.ads.height > 0) {
      params.height = ConfigSingleton.dpToPx(fragment.getContext(), fragment.ads.height);
    }
    LogUtil.debug(this, "width: " + params.width + " height:" + params.height);
    fragment.getView().setLayoutParams(params);
    fragment.getView().postDelayed(new DelayedLoadRunnable(this, url), 500);

  }

  @Override
  protected void showLoading(boolean showLoading){

  }

  @Override
  public void onResultError(ErrorResult status) {
  }

}
