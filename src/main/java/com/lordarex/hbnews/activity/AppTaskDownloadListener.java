package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.apptask.ads.SplashAdsListener;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.dialog.ShareHelper;

/**
 * Events of the app-task splash. Shown sets adShown just like the ad path does, so the timeout
 * does not cut it short.
 */
class AppTaskDownloadListener implements SplashAdsListener {

  final MartianAppStart activity;

  AppTaskDownloadListener(MartianAppStart activity) {
    this.activity = activity;
  }

  @Override
  public void onTaskStarted(AppTask appTask) {
    activity.enterMain();
  }

  @Override
  public void onTaskShown(AppTask appTask) {
    activity.adShown = true;
    activity.skipView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTaskInstalled(AppTask appTask) {
    // Enters main first. Download feedback then comes through AppTaskReceiverListener.
    activity.enterMain();
    ShareHelper.downloadAppTask(activity, appTask, new AppTaskReceiverListener(this));

  }

  @Override
  public void onTaskFinished() {
    // Hands over to showFallbackSplash once the task splash ends.
    activity.showFallbackSplash(true);
  }
}
