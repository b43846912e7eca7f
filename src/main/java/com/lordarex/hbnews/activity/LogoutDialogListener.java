package com.lordarex.hbnews.activity;

import android.content.DialogInterface;

/**
 * Positive button of the "save changes?" dialog: saves the edited info, whatever the button index.
 */
class LogoutDialogListener implements
    DialogInterface.OnClickListener {
  final MartianAccountDetailActivity activity;

  LogoutDialogListener(MartianAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.saveUserInfo();
  }
}
