/*
 * Splash timeout action that enters the main screen unless an ad or app-task splash has already
 * set adPresented.
 */
package com.lordarex.hbnews.activity;

class SplashTimeoutRunnable implements Runnable {

  final MartianAppStart activity;

  SplashTimeoutRunnable(MartianAppStart activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.adPresented) {
      activity.jumpToMain();
    }
  }
}
