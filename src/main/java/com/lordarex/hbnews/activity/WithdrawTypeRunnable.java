/*
 * Turns the withdrawal type code returned by the mission check into a follow-up dialog on the
 * mission activity. For types 1 and 2 it stores the typed phone number first.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;

class WithdrawTypeRunnable implements Runnable {
  final com.lordarex.hbnews.activity.MissionWithdrawCallback owner;
  final Integer type;

  WithdrawTypeRunnable(com.lordarex.hbnews.activity.MissionWithdrawCallback withdrawCallback,
      Integer type) {
    this.owner = withdrawCallback;
    this.type = type;
  }

  @Override
  public void run() {
    // type is unboxed here, so it must be non-null, and MissionWithdrawCallback checks this before
    // posting. Type 0 opens the check-info dialog, 1 the fail dialog, 2 the Alipay dialog, and any
    // other value shows a toast.
    switch (type) {
      case 0:
        owner.activity.showCheckInfoDialog();
        break;
      case 1:
        if (owner.activity.phoneEdit != null) {
          MartianConfigSingleton.getInstance().setPhone(owner.activity.phoneEdit.getText().toString());
        }
        owner.activity.showFailDialog();
        break;
      case 2:
        if (owner.activity.phoneEdit != null) {
          MartianConfigSingleton.getInstance().setPhone(owner.activity.phoneEdit.getText().toString());
        }
        owner.activity.showAlipayDialog(owner.activity.phoneEdit != null
            ? owner.activity.phoneEdit.getText().toString() : "");
        break;
      default:
        owner.activity.showToast("无法识别提现类型");
        break;
    }
  }
}
