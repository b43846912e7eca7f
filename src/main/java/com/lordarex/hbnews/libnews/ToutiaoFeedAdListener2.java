/*
 * Handles a Toutiao feed ad load for one slot of the owning presenter. Each ad is converted with
 * owner.toutiaoAdToVideo and the set is delivered as a single Kan360VideoList to owner.mView,
 * while an error or an empty load calls owner.fallbackRequest(position) instead.
 */
package com.lordarex.hbnews.libnews;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libnews.response.video.Kan360VideoList;

import java.util.List;

class ToutiaoFeedAdListener2 implements TTAdNative.FeedAdListener {
  final VideoAdsPresenter owner;
  final int position;
  // set once a failure has been handled, so it is reported only once
  private boolean showed;

  ToutiaoFeedAdListener2(VideoAdsPresenter owner, int position) {
    this.owner = owner;
    this.position = position;
    showed = false;
  }

  @Override
  public void onError(int code, String message) {
    // Only the first onError logs and falls back, since showed then blocks repeats; an empty
    // onFeedAdLoad does not check or set this flag.
    if (!showed) {
      StatsTracker.onNewsFeedAds(owner.mContext, "gdt_custom_failed");
      owner.fallbackRequest(position);
      showed = true;
    }
  }

  @Override
  public void onFeedAdLoad(List<TTFeedAd> ads) {
    if (ads == null || ads.isEmpty()) {
      owner.fallbackRequest(position);
      return;
    }
    StatsTracker.onNewsFeedAds(owner.mContext, "jrtt_custom_success");
    Kan360VideoList videoList = new Kan360VideoList();
    for (TTFeedAd nad : ads) {
      videoList.addVideo(owner.toutiaoAdToVideo(nad));
    }
    owner.mView.returnAdsListData(videoList);
  }
}
