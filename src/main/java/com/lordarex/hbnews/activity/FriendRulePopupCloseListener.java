/*
 * A click listener that dismisses the given PopupWindow. The activity reference is stored but is
 * not read here.
 */
package com.lordarex.hbnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class FriendRulePopupCloseListener implements View.OnClickListener {

  final MartianFriendRuleActivity activity;
  final PopupWindow popup;

  FriendRulePopupCloseListener(MartianFriendRuleActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }

}
