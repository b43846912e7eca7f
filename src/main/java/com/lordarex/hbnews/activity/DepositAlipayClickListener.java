/*
 * On click, asks the deposit activity to start MartianAccountDepositAlipayWithdrawActivity for a
 * result, passing request code 20003.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

class DepositAlipayClickListener implements View.OnClickListener {

  final MartianDepositActivity activity;

  DepositAlipayClickListener(MartianDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    activity.startActivityForResult(MartianAccountDepositAlipayWithdrawActivity.class,
        20003);
  }

}
