/*
 * Runnable that shows the inviter bonus dialog on the master screen. The dialog is anchored on the
 * inviter view, uses the given message as its body and has a BonusDialogListener as its confirm
 * callback.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class ShowBonusDialogRunnable implements Runnable {
  final MartianMasterActivity activity;
  final String message;
  ShowBonusDialogRunnable(MartianMasterActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    Dialogs.showOneOptionsDialog(activity, 
        activity.inviterView, "恭喜您", "获得拜师奖励", message,
        "知道了", new BonusDialogListener(this));
  }
}
