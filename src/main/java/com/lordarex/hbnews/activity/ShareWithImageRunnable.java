/*
 * Its only action when run is calling shareImages on the share-with-image screen.
 */
package com.lordarex.hbnews.activity;

class ShareWithImageRunnable implements Runnable {

  final MartianShareWithImageActivity activity;

  ShareWithImageRunnable(MartianShareWithImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.shareImages();
  }
}
