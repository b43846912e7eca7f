/*
 * Opens the money income screen from a dialog button, then dismisses the dialog if one was given;
 * the activity starts before the dismiss.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.activity.MartianMoneyIncomeActivity;

class IncomeOpenClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final DialogFragment dialog;

  IncomeOpenClickListener(MissionCenterFragment fragment, DialogFragment dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    fragment.startActivity(MartianMoneyIncomeActivity.class);
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
