/*
 * Runnable that, when run, starts the invite share from the share-with-image screen.
 */
package com.lordarex.hbnews.activity;

class ShareImageRunnable implements Runnable {
  final MartianInitMissionShareWithImageActivity activity;
  
  ShareImageRunnable(MartianInitMissionShareWithImageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.shareInvite();
  };
}
