/*
 * A click listener that dismisses the given PopupWindow. The activity reference is stored but is
 * not read here.
 */
package com.lordarex.hbnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class DepositRulePopupOkListener implements View.OnClickListener {

  final MartianDepositRuleActivity activity;
  final PopupWindow popup;

  DepositRulePopupOkListener(MartianDepositRuleActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }

}
