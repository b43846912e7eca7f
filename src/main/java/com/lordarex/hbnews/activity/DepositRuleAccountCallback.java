package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

class DepositRuleAccountCallback extends RpAccountLoader {

  final MartianDepositRuleActivity activity;

  DepositRuleAccountCallback(MartianDepositRuleActivity activity, MartianActivity caller) {
    super(caller);
    this.activity = activity;
  }

  @Override
  protected void showLoading(boolean isLoading) {
  }

  @Override
  public void onDataReceived(Object result) {
    MartianRPAccount account = (MartianRPAccount) result;
    handleAccount(account);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
  }

  /**
   * A null account is ignored; otherwise it is cached when the shared auth manager exists, and the
   * screen takes it and refreshes its fresh button in either case. Errors keep the current state.
   */
  public void handleAccount(MartianRPAccount account) {
    if (account != null) {
      if (MartianConfigSingleton.getInstance().rpAuthManager != null) {
        MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
      }
      activity.account = account;
      activity.updateFreshButton();
    }
  }

}
