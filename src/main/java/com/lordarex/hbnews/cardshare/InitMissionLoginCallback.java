/*
 * When the dialog is confirmed, starts the init mission screen for a result through the fragment's
 * host activity, so the fragment must still have an activity when the user confirms.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.activity.MartianInitMissionActivity;
import com.lordarex.rpauth.util.Dialogs;

class InitMissionLoginCallback implements Dialogs.SimpleCallback {

  final MissionCenterFragment fragment;

  InitMissionLoginCallback(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    // 108 is the request code for the init mission screen
    fragment.getMartianActivity().startActivityForResult(MartianInitMissionActivity.class, 108);
  }
}
