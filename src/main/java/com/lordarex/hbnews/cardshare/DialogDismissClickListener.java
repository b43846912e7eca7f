/*
 * Click listener that dismisses the dialog it was built with, and ignores the click when no dialog
 * was supplied.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final DialogFragment dialog;

  DialogDismissClickListener(MissionCenterFragment fragment, DialogFragment dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
