/*
 * Handles the grab button in a red-paper dialog. A logged-out user has the dialog closed and the
 * login screen opened, while a logged-in user starts the grab with a GrabDialogCallback that
 * closes the dialog when the request ends.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpcard.helper.LoginLauncher;

class GrabRedpaperClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final DialogFragment dialog;

  GrabRedpaperClickListener(MissionCenterFragment fragment, DialogFragment dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      if (dialog != null) {
        dialog.dismiss();
      }
      LoginLauncher.launchLogin(fragment.getMartianActivity());
    } else {
      fragment.grabCoins(new GrabDialogCallback(this));
    }
  }
}
