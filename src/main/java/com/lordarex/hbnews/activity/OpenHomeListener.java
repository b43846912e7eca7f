/*
 * Dialog confirm callback that opens the main activity on page 0 from the init mission screen.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class OpenHomeListener implements Dialogs.SimpleCallback {
  final MartianInitMissionActivity activity;
  
  OpenHomeListener(MartianInitMissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    MainActivity.openPage(activity, 0);
  }
}
