/*
 * Handles the result of claiming a deposit red packet on the init mission screen. It always hides
 * the loading hint first. It then shows one congratulation dialog, anchored on the withdraw
 * button, whose text depends on which rewards are positive. Errors show a toast with the server
 * message.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.FreshDepositRedpaperTask;

class GrabCoinsCallback extends FreshDepositRedpaperTask {
  final MartianInitMissionActivity activity;

  GrabCoinsCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(MartianGrabCoins result) {
    handleGrabResult(result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    activity.showToast("领取失败:" + authError.getErrorMsg());
    activity.loadingHint.setVisibility(View.GONE);
  }

  @Override
  protected void showLoading(boolean loading) {
    
  }

  public void handleGrabResult(MartianGrabCoins result) {
    activity.loadingHint.setVisibility(View.GONE);
    // Nothing is shown when the result is null or neither reward is positive, for example money 0
    // and coins 0.
    if (result == null || (result.getMoney() <= 0 && result.getCoins() <= 0)) {
      return;
    }
    // Both values positive gives the combined money-and-coins text. Money 150 with coins 0 takes
    // the money-only branch, and money 0 with coins 20 takes the coins-only branch.
    if (result.getCoins() > 0 && result.getMoney() > 0) {
      Dialogs.showOneOptionsDialog(activity, activity.withdrawButton, "恭喜您", "获得储蓄奖励", 
          MoneyFormatter.formatMoneyAndCoins(MoneyFormatter.formatMoney(Integer.valueOf(result.getMoney())), 
              result.getCoins() + ""), "知道了", null);
    } else if (result.getMoney() > 0) {
      Dialogs.showOneOptionsDialog(activity, activity.withdrawButton, "恭喜您", "获得储蓄奖励", 
          MoneyFormatter.formatMoneyText(MoneyFormatter.formatMoney(Integer.valueOf(result.getMoney()))), 
          "知道了", null);
    } else if (result.getCoins() > 0) {
      Dialogs.showOneOptionsDialog(activity, activity.withdrawButton, "恭喜您", "获得储蓄奖励", 
          MoneyFormatter.formatCoins(result.getCoins() + ""), "知道了", null);
    }
  }
}
