/*
 * Fetches wealth coins for the money income screen. When any were earned, it adds them to the
 * cached account, saves that account to the auth manager and shows the amount in the message bar.
 * Errors become a toast.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.ShowWealthTask;
import com.lordarex.rpcard.response.WealthCoins;

class MoneyIncomeCoinsCallback extends ShowWealthTask {

  final MartianMoneyIncomeActivity activity;

  MoneyIncomeCoinsCallback(MartianMoneyIncomeActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(WealthCoins result) {
    WealthCoins wealthCoins = result;
    onCoinsLoaded(wealthCoins);
  }

  @Override
  protected void showLoading(boolean showDialog) {
  }

  /**
   * A null result or a coin count of zero or less is ignored. For example, 5 new coins on an
   * account holding 20 store 25. Without an account the bar still shows +5.
   */
  public void onCoinsLoaded(WealthCoins coins) {
    if (coins != null && coins.getCoins() > 0) {
      if (activity.account != null) {
        int prevCoins = coins.getCoins() + activity.account.getCoins();
        activity.account.setCoins(prevCoins);
        MartianConfigSingleton.getInstance().rpAuthManager.setAccount(activity.account);
      }
      if (activity.messageBar != null) {
        activity.messageBar.show("    金币奖励    ", "+" + coins.getCoins());
      }
    }
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    activity.showToast(result.toString());
  }
}
