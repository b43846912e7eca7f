/*
 * Reacts to events of a shown splash ad. A skip, or the ad's countdown ending, enters the main
 * screen. A click only sets shouldJump on the app start activity and logs the event.
 */
package com.lordarex.hbnews.activity;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

  final SplashAdCallback callback;

  SplashInteractionListener(SplashAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onAdClicked(View view, int type) {
    // Only the flag is set here, so this listener does not leave the splash when the ad is
    // clicked.
    callback.activity.shouldJump = true;
    Log.d("今日头条", "onAdClicked");
    return;
  }
  @Override
  public void onAdShow(View view, int type) {
    // Marking the ad as shown stops SplashTimeoutRunnable from entering main early. It also
    // reveals the splash background.
    callback.activity.adPresented = true;
    callback.activity.splashBg.setVisibility(View.VISIBLE);
    Log.d("今日头条", "onAdShow");
  }
  @Override
  public void onAdSkip() {
    Log.d("今日头条", "onAdSkip");
    callback.activity.jumpToMain();
    return;
  }
  @Override
  public void onAdTimeOver() {
    Log.d("今日头条", "onAdTimeOver");
    callback.activity.jumpToMain();
    return;
  }
}
