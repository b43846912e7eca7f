/*
 * Click listener on the money rule screen that closes the given popup window; the window must be
 * non-null.
 */
package com.lordarex.hbnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {

  final MartianMoneyRuleActivity activity;
  final PopupWindow window;

  PopupCloseClickListener(MartianMoneyRuleActivity activity, PopupWindow window) {
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onClick(View view) {
    window.dismiss();
  }
}
