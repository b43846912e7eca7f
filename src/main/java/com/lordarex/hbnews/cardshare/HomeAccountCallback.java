/*
 * Account-fetch listener for AccountFragment that calls refreshUserInfo on success and on error,
 * ignoring both the loaded account and the error.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class HomeAccountCallback implements WithdrawHelper.AccountListener {
  private final AccountFragment owner;

  HomeAccountCallback(final AccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAccountLoaded(MartianRPAccount account) {
    owner.refreshUserInfo();
  }

  @Override
  public void onError(ErrorResult error) {
    owner.refreshUserInfo();
  }
}
