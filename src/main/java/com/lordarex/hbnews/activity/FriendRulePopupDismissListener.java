/*
 * A popup dismiss listener whose onDismiss is empty, so closing the popup triggers no further
 * action.
 */
package com.lordarex.hbnews.activity;

import android.widget.PopupWindow;

class FriendRulePopupDismissListener implements PopupWindow.OnDismissListener {

  final MartianFriendRuleActivity activity;

  FriendRulePopupDismissListener(MartianFriendRuleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
  }

}
