/*
 * Posted to the UI thread by WeixinFansLoadCallback when there is nothing to list. It calls
 * initRewardWall, then f() on d_2 for this activity, then closes the screen.
 */
package com.lordarex.libyourice.activity;

import android.content.Context;

import ml.sd.ugt.c.d_2;

class WeixinFansFinishRunnable implements Runnable {

  final WeixinFansLoadCallback callback;

  WeixinFansFinishRunnable(WeixinFansLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.activity.initRewardWall();
    d_2.a((Context) callback.activity).f();
    callback.activity.finish();
  }
}
