/*
 * Dismiss listener whose onDismiss does nothing; it only holds a reference to the friend list
 * activity.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class EmptyDismissListener2 implements PopupWindow.OnDismissListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;

  EmptyDismissListener2(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {

  }
}
