/*
 * Handles the positive button of the real-name dialog. A non-empty name is saved in config and
 * used to start the withdrawal. Otherwise the handler only shows a toast.
 */
package com.lordarex.hbnews.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.ta.utdid2.android.utils.StringUtils;

class AlipayNameDialogListener implements DialogInterface.OnClickListener {

  final MartianAlipayMissionActivity activity;
  final EditText text;

  AlipayNameDialogListener(MartianAlipayMissionActivity activity, EditText editText) {
    this.activity = activity;
    this.text = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null field or empty text returns here, so no name is stored and no withdrawal starts.
    if (text == null || StringUtils.isEmpty(text.getText().toString())) {
      activity.showToast("姓名不能为空");
      return;
    }
    MartianConfigSingleton.getInstance().setRealname(text.getText().toString());
    activity.withdrawMission(text.getText().toString());
  }
}
