/*
 * Dismisses its popup first, then calls onUserChanged on the friend list activity, so the popup is
 * already closed when that method runs.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class ShareWeixinClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final PopupWindow popup;

  ShareWeixinClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
    activity.onUserChanged();
  }
}
