/*
 * On click, asks the friend list activity to activate the card for the stored friend id, then
 * dismisses the popup.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmPopupClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  /**
   * Passed unchanged to activateCard.
   */
  final Long friendId;
  final PopupWindow popup;

  ConfirmPopupClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, Long friendId,
      PopupWindow popup) {
    this.activity = activity;
    this.friendId = friendId;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    activity.activateCard(friendId);
    popup.dismiss();
  }
}
