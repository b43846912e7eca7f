package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Receives the clicks and the show of a Toutiao feed ad without acting on them (the SDK handles
 * the click itself). It only keeps its feed ad listener.
 */
class JrttAdInteractionListener implements TTNativeAd.AdInteractionListener {

  final JrttFeedAdListener parent;

  JrttAdInteractionListener(JrttFeedAdListener parent) {
    this.parent = parent;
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
