/*
 * Load callback for the splash ad request. Load errors and timeouts go to the activity's no-ad
 * path. A loaded ad has its view put in the ad container and gets a SplashInteractionListener.
 */
package com.lordarex.hbnews.activity;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdCallback implements TTAdNative.SplashAdListener {

  final MartianAppStart activity;

  SplashAdCallback(MartianAppStart activity) {
    this.activity = activity;
  }



  @MainThread
  @Override
  public void onError(int code, String message) {
    activity.onNoAD(null);
  }

  @MainThread
  @Override
  public void onTimeout() {
    activity.onNoAD(null);
  }

  @MainThread
  @Override
  public void onSplashAdLoad(TTSplashAd ad) {
    // A null ad returns without calling onNoAD, so nothing here moves the splash forward.
    if (ad == null) {
      return;
    }
    //获取SplashView
    View view = ad.getSplashView();
    activity.adContainer.removeAllViews();
    //把SplashView 添加到ViewGroup中
    activity.adContainer.addView(view);

    //设置SplashView的交互监听器
    ad.setSplashInteractionListener(new SplashInteractionListener(this));
  }
}
