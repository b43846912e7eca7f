/*
 * A click listener that dismisses the given DialogFragment. The activity reference is stored but
 * is not read by the click.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DepositRuleDismissListener implements View.OnClickListener {

  final MartianDepositRuleActivity activity;
  final DialogFragment dialog;

  DepositRuleDismissListener(MartianDepositRuleActivity activity, DialogFragment dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
