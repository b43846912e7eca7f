package com.lordarex.hbnews.libnews;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.video.Kan360VideoList;

import java.util.ArrayList;

/**
 * Receives native ad callbacks for one feed position. Each loaded batch goes to the presenter's
 * view as a video list.
 */
class JuheNativeAdListener implements AdViewNativeListener {
  // set once a failure has been handled, so it is reported only once
  private boolean showed;
  final VideoAdsPresenter owner;
  final int position;
  
  JuheNativeAdListener(VideoAdsPresenter owner, int position) {
    this.owner = owner;
    this.position = position;
    showed = false;
  }

  @Override
  public void onAdRecieved(String s, ArrayList arrayList) {
    Kan360VideoList videoList = new Kan360VideoList();
    // Unchecked cast: every element is treated as a NativeAdModel, so an element of any other type
    // throws ClassCastException here.
    for (NativeAdModel model : (ArrayList<NativeAdModel>) arrayList) {
      videoList.addVideo(owner.juheModelToVideo(model));
    }
    owner.mView.returnAdsListData(videoList);
    StatsTracker.onVideoFeedAds(owner.mContext, "ly_success");
  }

  @Override
  public void onAdStatusChanged(String posid, int showType) {
    // A status change needs no action here (the news feed listener does the same).
  }

  @Override
  public void onAdFailed(String reason) {
    // Only the first failure falls back and logs "ly_failed". Later failures on this
    // listener are ignored.
    if (!showed) {
      owner.fallbackRequest(position);
      StatsTracker.onVideoFeedAds(owner.mContext, "ly_failed");
      showed = true;
    }
  }
}
