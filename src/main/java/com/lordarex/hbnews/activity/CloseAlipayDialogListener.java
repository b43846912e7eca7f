/*
 * Click handler for a button in the Alipay mission dialogs. It only dismisses the dialog fragment
 * it was built with and has no other effect.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class CloseAlipayDialogListener implements View.OnClickListener {
  final MartianAlipayMissionActivity activity;
  final DialogFragment fragment;

  CloseAlipayDialogListener(MartianAlipayMissionActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.dismiss();
  }
}
