/*
 * Confirm button listener of the name input dialog on the init mission screen. An empty name shows
 * a toast and keeps the dialog open. Any other text submits the withdraw under that name and then
 * dismisses the dialog if one was given.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.ta.utdid2.android.utils.StringUtils;

class NameInputConfirmListener implements View.OnClickListener {
  final MartianInitMissionActivity activity;
  final EditText input;
  final DialogFragment dialog;
  
  NameInputConfirmListener(MartianInitMissionActivity activity, EditText input, DialogFragment dialog) {
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (StringUtils.isEmpty(input.getText()
        .toString())) {
      activity.showToast("姓名不能为空");
    } else {
      activity.submitWithdraw(input.getText().toString());
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }
}
