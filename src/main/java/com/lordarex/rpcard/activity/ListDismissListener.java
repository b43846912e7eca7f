/*
 * When its popup closes, tells the friend list activity to load a page.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class ListDismissListener implements PopupWindow.OnDismissListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;

  ListDismissListener(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.loadPage();
  }
}
