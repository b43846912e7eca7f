/*
 * Click listener that dismisses its dialog; it calls dismiss without a null check, so it expects a
 * non-null dialog.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DialogDismissOnClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final DialogFragment dialog;

  DialogDismissOnClickListener(MissionCenterFragment fragment, DialogFragment dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
