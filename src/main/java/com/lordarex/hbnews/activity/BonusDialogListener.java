/*
 * Confirm callback for the inviter bonus dialog that ShowBonusDialogRunnable shows; it keeps a
 * reference to that runnable.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class BonusDialogListener implements Dialogs.SimpleCallback {
  final ShowBonusDialogRunnable callback;
  BonusDialogListener(ShowBonusDialogRunnable callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm() {
  }
}
