/*
 * Receives the loaded account for MartianCoinsIncomeActivity, stores it on the activity and then
 * redraws the header from it. Load errors are ignored, so the header keeps any account it already
 * had.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper.AccountListener;

class CoinsIncomeAccountListener implements AccountListener {

  final MartianCoinsIncomeActivity activity;

  CoinsIncomeAccountListener(MartianCoinsIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAccountLoaded(MartianRPAccount account) {
    activity.account = account;
    activity.updateHeader();
  }

  @Override
  public void onError(ErrorResult error) {
  }

}
