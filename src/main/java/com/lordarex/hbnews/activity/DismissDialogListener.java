/*
 * Click listener, created for the friend rule screen, that dismisses the dialog fragment it was
 * given when its view is tapped.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final MartianFriendRuleActivity activity;
  final DialogFragment fragment;
  
  DismissDialogListener(MartianFriendRuleActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.dismiss();
  }
}
