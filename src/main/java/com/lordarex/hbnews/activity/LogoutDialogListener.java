package com.lordarex.hbnews.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that always logs out through the activity, whatever the button index.
 */
class LogoutDialogListener implements
    DialogInterface.OnClickListener {
  final MartianAccountDetailActivity activity;

  LogoutDialogListener(MartianAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.doLogout();
  }
}
