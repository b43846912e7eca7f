/*
 * Dismisses the popup window it was built with on any click; no activity method is called.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class CancelPopupClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final PopupWindow popup;

  CancelPopupClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
