/*
 * Dialog confirm callback that opens the main activity on page 1 from the init mission screen.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class OpenSecondTabListener implements Dialogs.SimpleCallback {
  final MartianInitMissionActivity activity;
  
  OpenSecondTabListener(MartianInitMissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    MainActivity.openPage(activity, 1);
  }
}
