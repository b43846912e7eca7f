/*
 * Dismiss callback for the account popup that only prints a message to standard output and changes
 * no activity state.
 */
package com.lordarex.hbnews.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
  final MartianAccountDetailActivity activity;

  PopupDismissListener(MartianAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    System.out.println("popWindow消失");
  }
}
