/*
 * Calls shareImage on the share image URL screen. shareType 30001 passes false, 30002 and 20004
 * pass true, and any other type does nothing.
 */
package com.lordarex.hbnews.activity;

class ShareImageUrlPoller implements Runnable {

  final MartianShareImageUrlActivity activity;

  ShareImageUrlPoller(MartianShareImageUrlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.shareType == 30001) {
      activity.shareImage(false);
    } else if (activity.shareType == 30002 || activity.shareType == 20004) {
      activity.shareImage(true);
    }
  }
}
