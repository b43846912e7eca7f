/*
 * Event listener that InteractionAdLoadListener attaches to each loaded interaction ad. Click,
 * show and dismiss events arrive here, but all three handlers are empty, so they change nothing.
 */
package com.lordarex.hbnews.activity;

import com.bytedance.sdk.openadsdk.TTInteractionAd;

class InteractionAdEventListener implements TTInteractionAd.AdInteractionListener {

  final InteractionAdLoadListener parent;

  InteractionAdEventListener(InteractionAdLoadListener parent) {
    this.parent = parent;
  }

  @Override
  public void onAdClicked() {

  }

  @Override
  public void onAdShow() {

  }

  @Override
  public void onAdDismiss() {

  }
}
