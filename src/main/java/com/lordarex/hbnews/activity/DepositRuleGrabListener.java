/*
 * On click, a user with no RPAuth instance, or one not logged in, is sent to the login screen and
 * nothing else happens. A logged-in user starts DepositRuleGrabCallback in parallel, and that
 * callback dismisses the dialog held here when it finishes.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.helper.LoginLauncher;

class DepositRuleGrabListener implements View.OnClickListener {
  final MartianDepositRuleActivity activity;
  /**
   * The dialog may be null; the callback checks for that before dismissing it.
   */
  final DialogFragment dialog;
  
  DepositRuleGrabListener(MartianDepositRuleActivity activity,
      DialogFragment dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    RPAuth authManager = RPAuth.getInstance();
    if (authManager == null || !authManager.isLoggedIn()) {
      LoginLauncher.launchLogin(activity);
      return;
    }
    new DepositRuleGrabCallback(this, activity).executeParallel();
  }
}
