/*
 * A click listener that dismisses the given PopupWindow. The activity reference is stored but is
 * not read here.
 */
package com.lordarex.hbnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class FriendRulePopupOkListener implements View.OnClickListener {

  final MartianFriendRuleActivity activity;
  final PopupWindow popup;

  FriendRulePopupOkListener(MartianFriendRuleActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }

}
