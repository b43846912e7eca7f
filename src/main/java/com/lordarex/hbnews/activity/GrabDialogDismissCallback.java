/*
 * Confirm callback for the share hint dialog opened on grab error code 1000; onConfirm takes no
 * action.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class GrabDialogDismissCallback implements Dialogs.ShareHintListener {

  final RedpaperGrabResultCallback parent;

  GrabDialogDismissCallback(RedpaperGrabResultCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onConfirm() {

  }
}
