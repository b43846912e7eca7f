/*
 * Updates keywordView on the card detail screen once a second with the time left until
 * countdownTime, and stops the countdown once that time is reached.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.libmars.utils.TimeFormatUtils;

class CountdownRunnable implements Runnable {
  final MartianRedpaperCardDetailActivity activity;

  CountdownRunnable(MartianRedpaperCardDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Adds the server offset so the target is compared in server time. With nothing left it stops
    // rather than posting itself again.
    long nowTime = System.currentTimeMillis() + MTHttpGetParams.diffServerTime;
    if (activity.countdownTime <= nowTime) {
      activity.stopCountdown();
    } else {
      activity.keywordView.setText(TimeFormatUtils.formatCountdown(activity.countdownTime - nowTime));
      activity.handler.postDelayed(this, 1000);
    }
  }
}
