/*
 * Holds the arguments of a showSuccessPopup call on the friend list activity so the call can be
 * deferred. run() forwards the stored context, anchor view, title and message unchanged.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedFriendNotifyRunnable implements Runnable {

  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final MartianActivity context;
  final View view;
  final String title;
  final String message;

  DelayedFriendNotifyRunnable(MartianVirtualFriendRedpaperActivedListActivity activity, MartianActivity context, View view,
      String title, String message) {
    this.activity = activity;
    this.context = context;
    this.view = view;
    this.title = title;
    this.message = message;
  }

  @Override
  public void run() {
    activity.showSuccessPopup(context, view, title, message);
  }

}
