package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Receives the clicks and the show of a Toutiao feed ad without acting on them (the SDK handles
 * the click itself). It only keeps the feed listener (news or video) that registered it.
 */
class AdInteractionListener implements TTNativeAd.AdInteractionListener {

  final Object owner;

  AdInteractionListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onAdClicked(View view, TTNativeAd ad) {
  }

  @Override
  public void onAdCreativeClick(View view, TTNativeAd ad) {
  }

  @Override
  public void onAdShow(TTNativeAd ad) {
  }
}
