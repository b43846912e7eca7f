/*
 * Holds the arguments of a showActivatePopup call on the friend list activity so the call can be
 * deferred. run() forwards the stored context, anchor view, position and friend id unchanged.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedFriendActionRunnable implements Runnable {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final MartianActivity context;
  final View view;
  final int position;
  final Long friendId;

  DelayedFriendActionRunnable(MartianVirtualFriendRedpaperActivedListActivity activity, MartianActivity context, View view,
      int position, Long friendId) {
    this.activity = activity;
    this.context = context;
    this.view = view;
    this.position = position;
    this.friendId = friendId;
  }

  @Override
  public void run() {
    activity.showActivatePopup(context, view, position, friendId);
  }

}
