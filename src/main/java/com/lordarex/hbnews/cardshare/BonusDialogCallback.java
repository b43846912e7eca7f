/*
 * Confirm handler passed to the bonus dialog; onConfirm has no body, so confirming runs no extra
 * code.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpauth.util.Dialogs.SimpleCallback;

class BonusDialogCallback implements SimpleCallback {

  final ShowBonusDialog task;

  BonusDialogCallback(ShowBonusDialog task) {
    this.task = task;
  }

  @Override
  public void onConfirm() {

  }
}
