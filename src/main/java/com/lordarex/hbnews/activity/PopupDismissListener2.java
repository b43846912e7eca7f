/*
 * Dismiss listener for a popup on the money rule screen; onDismiss is empty, so closing the popup
 * triggers no follow-up.
 */
package com.lordarex.hbnews.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

  final MartianMoneyRuleActivity activity;

  PopupDismissListener2(MartianMoneyRuleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
  }
}
