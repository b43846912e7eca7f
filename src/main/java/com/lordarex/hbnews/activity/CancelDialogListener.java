/*
 * Dialog button handler that discards the account detail activity's edits through cancelEdit,
 * whatever button index fired.
 */
package com.lordarex.hbnews.activity;

import android.content.DialogInterface;

class CancelDialogListener implements
    DialogInterface.OnClickListener {
  final MartianAccountDetailActivity activity;

  CancelDialogListener(MartianAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cancelEdit();
  }
}
