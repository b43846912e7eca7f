/*
 * Confirm action for the dialog shown by LeftTimeCallback: opens MainActivity at page index 1,
 * reaching the fragment's activity through owner.owner.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.rpauth.util.Dialogs;

class DialogConfirmListener implements Dialogs.SimpleCallback {
  final LeftTimeCallback owner;

  DialogConfirmListener(LeftTimeCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onConfirm() {
    MainActivity.openPage(owner.owner.getMartianActivity(), 1);
  }
}
