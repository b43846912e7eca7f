/*
 * Receives native express ad results for the red packet card detail screen. It puts the first
 * returned ad into the screen's ad container, replacing any earlier one. Every other ad event is
 * ignored, apart from a log line on render failure.
 */
package com.lordarex.hbnews.activity;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class NativeAdListener implements NativeExpressAD.NativeExpressADListener {

  final MartianRedpaperCardDetailActivity activity;
  private boolean loaded;

  NativeAdListener(MartianRedpaperCardDetailActivity activity) {
    this.activity = activity;
    loaded = false;
  }

  @Override
  public void onNoAD(AdError e) {
    // With no ad, the loading layout is hidden so the screen does not stay in a loading state.
    activity.loadingLayout.setVisibility(View.GONE);
  }

  @Override
  public void onADLoaded(List<NativeExpressADView> ads) {
    // This is hidden before the empty check, so a null or empty list still clears the loading
    // layout.
    activity.loadingLayout.setVisibility(View.GONE);
    if (ads == null || ads.isEmpty()) {
      return;
    }

    // The previous ad view is destroyed before the field is overwritten with the new ad.
    if (activity.expressAdView != null) {
      activity.expressAdView.destroy();
    }

    activity.expressAdView = ads.get(0);
    activity.expressAdView.render();

    if (activity.adContainer != null) {
      activity.adContainer.setVisibility(View.VISIBLE);
      // Clearing the children first keeps a single ad view in the container.
      if (activity.adContainer.getChildCount() > 0) {
        activity.adContainer.removeAllViews();
      }
      activity.adContainer.addView(ads.get(0));
    }
  }

  @Override
  public void onRenderFail(NativeExpressADView nativeExpressADView) {
    Log.e("Render", "Falied");
  }

  @Override
  public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADExposure(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADClicked(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADClosed(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

  }
}
