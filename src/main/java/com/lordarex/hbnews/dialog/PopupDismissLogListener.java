/*
 * Popup dismiss listener that only prints a line to standard output when the popup closes.
 */
package com.lordarex.hbnews.dialog;

import android.widget.PopupWindow;

final class PopupDismissLogListener implements PopupWindow.OnDismissListener {

  @Override
  public void onDismiss() {
    System.out.println("popWindow消失");
  }
}
