/*
 * Dismisses its popup first, then calls onRedpaperLoaded on the friend list activity, so the popup
 * is already closed when that method runs.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class ShareFriendClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final PopupWindow popup;

  ShareFriendClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
    activity.onRedpaperLoaded();
  }
}
