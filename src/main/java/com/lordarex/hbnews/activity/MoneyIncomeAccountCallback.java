/*
 * Account callback for the money income screen that redraws the screen whether loading succeeds or
 * fails.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class MoneyIncomeAccountCallback implements WithdrawHelper.AccountListener {

  final MartianMoneyIncomeActivity activity;

  MoneyIncomeAccountCallback(MartianMoneyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(ErrorResult result) {
     activity.refreshView();
  }

  @Override
  public void onAccountLoaded(MartianRPAccount account) {
    // The account is stored before refreshView so the redraw reads the new one. On error the
    // previous account stays.
    activity.account = account;
    activity.refreshView();
  }
}
