/*
 * A popup dismiss listener whose onDismiss is empty, so closing the popup triggers no further
 * action.
 */
package com.lordarex.hbnews.activity;

import android.widget.PopupWindow;

class DepositRulePopupDismissListener implements PopupWindow.OnDismissListener {

  final MartianDepositRuleActivity activity;

  DepositRulePopupDismissListener(MartianDepositRuleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
  }

}
