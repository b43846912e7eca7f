/*
 * Dismisses the popup window it was built with on any click; the stored activity is not used by
 * onClick.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class HidePopupClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final PopupWindow popup;

  HidePopupClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
