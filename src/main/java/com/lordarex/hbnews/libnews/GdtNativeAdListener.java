/*
 * Turns a GDT native ad load into one Kan360VideoList for the owning presenter's view. If nothing
 * usable arrives, it asks the presenter to refill the slot at position by calling
 * owner.fallbackRequest(position), which happens on an empty load and on the first onNoAD.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class GdtNativeAdListener implements NativeAD.NativeAdListener {
  final VideoAdsPresenter owner;
  final int position;
  // set once a failure has been handled, so it is reported only once
  private boolean showed;
  
  GdtNativeAdListener(VideoAdsPresenter owner, int position) {
    this.owner = owner;
    this.position = position;
    showed = false;
  }

  @Override
  public void onADLoaded(List<NativeADDataRef> adList) {
    // A null or empty list falls back without logging a stat and without setting showed, so it is
    // not counted as the handled failure.
    if (adList == null || adList.isEmpty()) {
      owner.fallbackRequest(position);
      return;
    }

    StatsTracker.onNewsFeedAds(owner.mContext, "gdt_custom_success");
    Kan360VideoList videoList = new Kan360VideoList();
    for (NativeADDataRef nad : adList) {
      videoList.addVideo(owner.gdtRefToVideo(nad));
    }
    owner.mView.returnAdsListData(videoList);
  }

  @Override
  public void onNoAD(AdError error) {
    if (!showed) {
      StatsTracker.onNewsFeedAds(owner.mContext, "gdt_custom_failed");
      owner.fallbackRequest(position);
      showed = true;
    }
  }

  @Override
  public void onADStatusChanged(NativeADDataRef adData) {}

  @Override
  public void onADError(NativeADDataRef adData, AdError error) {}
}
