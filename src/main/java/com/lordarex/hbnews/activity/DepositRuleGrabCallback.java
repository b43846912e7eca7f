/*
 * Runs the fresh-redpaper grab for DepositRuleGrabListener and applies the outcome to the deposit
 * rule screen. Success and error both dismiss the listener's dialog if there is one, and an error
 * also shows a toast. A result with null or zero coins stops there. Otherwise the coins and any
 * money are added to the activity's account, which is written back to the auth manager. The fresh
 * button is then refreshed and a delayed dialog reports the reward.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.FreshRedpaperTask;

class DepositRuleGrabCallback extends FreshRedpaperTask {

  final DepositRuleGrabListener grabListener;

  DepositRuleGrabCallback(DepositRuleGrabListener grabListener, MartianActivity caller) {
    super(caller);
    this.grabListener = grabListener;
  }

  @Override
  protected void showLoading(boolean isLoading) {

  }

  @Override
  public void onDataReceived(MartianGrabCoins result) {
    MartianGrabCoins coins = result;
    handleGrabResult(coins);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    grabListener.activity.showToast("红包领取失败！");
    if (grabListener.dialog != null) {
      grabListener.dialog.dismiss();
    }
  }

  public void handleGrabResult(MartianGrabCoins coins) {
    if (grabListener.dialog != null) {
      grabListener.dialog.dismiss();
    }

    // A zero-coin result returns even when money is positive, so that money is neither added nor
    // shown.
    if (coins == null || coins.getCoins() == 0) {
      return;
    }
    
    if (grabListener.activity.account != null) {
      // Example: an account holding 120 coins that is granted 30 stores 150. The account's
      // freshRedpaper is also set to 0.
      int totalCash = grabListener.activity.account.getCoins() + coins.getCoins();
      grabListener.activity.account.setCoins(totalCash);
      grabListener.activity.account.setFreshRedpaper(0);
      if (coins.getMoney() > 0) {
        int totalDeposit = grabListener.activity.account.getDeposit() + coins.getMoney();
        grabListener.activity.account.setDeposit(totalDeposit);
      }
      // Writing back to rpAuthManager makes later reads of its account see the new totals.
      MartianConfigSingleton.getInstance().rpAuthManager.setAccount(grabListener.activity.account);
    }
    grabListener.activity.updateFreshButton();

    // With money, the message is the MoneyFormatter amount plus the coins, such as the amount
    // followed by "元 + 30金币". Without money it shows only "30金币".
    if (coins.getMoney() > 0) {
      grabListener.activity.showSuccessDialogDelayed(
          grabListener.activity,
          grabListener.activity.bgImage, "恭喜您获得新手奖励",
          MoneyFormatter.format(coins.getMoney()) + "元 + " + coins.getCoins() + "金币");
    } else {
      grabListener.activity.showSuccessDialogDelayed(
          grabListener.activity,
          grabListener.activity.bgImage, "恭喜您获得新手奖励",
          coins.getCoins() + "金币");
    }
  }
}
