/*
 * Handles interaction ad loading for the red packet card detail screen. On load it attaches an
 * event listener, and also a download listener for download-type ads, then shows the ad over the
 * activity. Load errors are ignored.
 */
package com.lordarex.hbnews.activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

class InteractionAdLoadListener implements TTAdNative.InteractionAdListener {

  final MartianRedpaperCardDetailActivity activity;

  InteractionAdLoadListener(MartianRedpaperCardDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int code, String message) {

  }

  @Override
  public void onInteractionAdLoad(TTInteractionAd ad) {
    ad.setAdInteractionListener(new InteractionAdEventListener(this));
    // download-type ads also get a download listener
    if (ad.getInteractionType() == 4) {
      ad.setDownloadListener(new InteractionAdDownloadListener(this));
    }
    ad.showInteractionAd(activity);
  }
}
