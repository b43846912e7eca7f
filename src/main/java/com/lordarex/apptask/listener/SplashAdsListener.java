package com.lordarex.apptask.listener;

import com.lordarex.apptask.data.AppTask;

/**
 * Events of the app's own splash ad (SplashAdsFragment): shown, clicked, closed by the skip
 * button or the countdown, or no splash ad to show.
 */
public interface SplashAdsListener {

  void onSplashShown(AppTask appTask);

  void onSplashClicked(AppTask appTask);

  void onSplashClosed(AppTask appTask);

  void onSplashFailed();
}
