package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.apptask.listener.SplashAdsListener;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.dialog.ShareHelper;

/**
 * Events of the app-task splash. Shown sets adPresented just like the ad path does, so the
 * timeout does not cut it short.
 */
class AppTaskDownloadListener implements SplashAdsListener {

  final MartianAppStart activity;

  AppTaskDownloadListener(MartianAppStart activity) {
    this.activity = activity;
  }

  @Override
  public void onSplashClosed(AppTask appTask) {
    activity.jumpToMain();
  }

  @Override
  public void onSplashShown(AppTask appTask) {
    activity.adPresented = true;
    activity.splashBg.setVisibility(View.VISIBLE);
  }

  @Override
  public void onSplashClicked(AppTask appTask) {
    // Enters main first. Download feedback then comes through AppTaskReceiverListener.
    activity.jumpToMain();
    ShareHelper.startAppTask(activity, appTask, new AppTaskReceiverListener(this));

  }

  @Override
  public void onSplashFailed() {
    // No splash ad: the logo splash stays until the 4 s timeout enters main.
  }
}
