/*
 * Click handler that grabs the fresh red packet. A missing or logged-out RPAuth launches login and
 * stops. Otherwise it starts RedpaperGrabCallback in parallel, which dismisses this fragment once
 * the result arrives.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.helper.LoginLauncher;

class RedpaperGrabClickListener implements View.OnClickListener {

  final MartianMoneyRuleActivity activity;
  final DialogFragment fragment;

  RedpaperGrabClickListener(MartianMoneyRuleActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    RPAuth accountHolder = RPAuth.getInstance();
    if (accountHolder == null || !accountHolder.isLoggedIn()) {
      LoginLauncher.launchLogin(activity);
      return;
    }
    new RedpaperGrabCallback(this, activity).executeParallel();
  }
}
