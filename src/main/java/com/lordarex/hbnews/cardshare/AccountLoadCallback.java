/*
 * Account-fetch listener for AccountFragment2 that redraws the header after a fetch on success and
 * on failure alike, ignoring the account result and the error.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class AccountLoadCallback implements WithdrawHelper.AccountListener {
  private final AccountFragment2 fragment;

  AccountLoadCallback(AccountFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAccountLoaded(MartianRPAccount result) {
    fragment.refreshAccountView();
  }

  @Override
  public void onError(ErrorResult error) {
    fragment.refreshAccountView();
  }
}
