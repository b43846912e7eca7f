/*
 * When its popup closes, tells the friend list activity to load a page.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;

  PopupDismissListener(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.loadPage();
  }
}
