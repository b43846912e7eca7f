package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

/**
 * Loads the account for the money rule screen, caches it in the auth manager, hands it to the
 * screen and refreshes the fresh button.
 */
class MoneyRuleAccountCallback extends RpAccountLoader {

  final MartianMoneyRuleActivity activity;

  MoneyRuleAccountCallback(MartianMoneyRuleActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    MartianRPAccount account = (MartianRPAccount) result;
    handleAccount(account);
  }

  @Override
  protected void showLoading(boolean showDialog) {
    // do nothing.
  }

  /**
   * Errors are ignored, and the button keeps its current state.
   */
  @Override
  protected void onErrorResult(ErrorResult result) {

  }

  public void handleAccount(MartianRPAccount account) {
    // A null account leaves both the cache and the button untouched.
    if (account != null) {
      if (MartianConfigSingleton.getInstance().rpAuthManager != null) {
        MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
      }
      // Runs even when there was no auth manager to store the account in.
      activity.account = account;
      activity.refreshFreshButton();
    }
  }
}
