/*
 * Stores a loaded account on MartianDepositActivity and then refreshes the money display from it.
 * Errors are ignored, which leaves the previous account and display in place.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper.AccountListener;

class DepositAccountListener implements AccountListener {

  final MartianDepositActivity activity;

  DepositAccountListener(MartianDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAccountLoaded(MartianRPAccount account) {
    activity.account = account;
    activity.updateMoney();
  }

  @Override
  public void onError(ErrorResult error) {
  }

}
