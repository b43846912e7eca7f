/*
 * Runs the fresh red packet request for the grab click on the money rule screen and applies the
 * reward. It closes the grab dialog and adds coins and any money to the cached account. It then
 * clears the fresh red packet value, refreshes the fresh button and shows a delayed reward dialog.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.FreshRedpaperTask;

class RedpaperGrabCallback extends FreshRedpaperTask {

  final RedpaperGrabClickListener parent;

  RedpaperGrabCallback(RedpaperGrabClickListener parent, MartianActivity context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public void onDataReceived(MartianGrabCoins result) {
    MartianGrabCoins grabCoins = result;
    onRedpaperGrabbed(grabCoins);
  }

  @Override
  protected void showLoading(boolean showDialog) {
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    // A failure shows a toast and still closes the grab dialog.
    parent.activity.showToast("红包领取失败！");
    if (parent.fragment != null) {
      parent.fragment.dismiss();
    }
  }

  public void onRedpaperGrabbed(MartianGrabCoins grabCoins) {
    if (parent.fragment != null) {
      parent.fragment.dismiss();
    }
    // Zero or missing coins return here. The dialog has already closed, but the account and button
    // are left untouched.
    if (grabCoins == null || grabCoins.getCoins() == 0) {
      return;
    }
    if (parent.activity.account != null) {
      // For example, 100 coins plus 20 grabbed gives 120, and money of 50 raises the deposit by
      // 50. setFreshRedpaper(0) runs on every reward.
      int prevCoins = parent.activity.account.getCoins() + grabCoins.getCoins();
      parent.activity.account.setCoins(prevCoins);
      parent.activity.account.setFreshRedpaper(0);
      if (grabCoins.getMoney() > 0) {
        int prevDeposit = parent.activity.account.getDeposit() + grabCoins.getMoney();
        parent.activity.account.setDeposit(prevDeposit);
      }
      MartianConfigSingleton.getInstance().rpAuthManager.setAccount(parent.activity.account);
    }
    parent.activity.refreshFreshButton();
    // The text includes the formatted money only when money is positive; otherwise it shows coins
    // alone.
    if (grabCoins.getMoney() > 0) {
      parent.activity.showSuccessDialogDelayed(parent.activity, parent.activity.bgImage, "恭喜您获得新手奖励",
              MoneyFormatter.format(Integer.valueOf(grabCoins.getMoney())) + "元 + " + grabCoins.getCoins() + "金币");
    } else {
      parent.activity.showSuccessDialogDelayed(parent.activity, parent.activity.bgImage, "恭喜您获得新手奖励",
              grabCoins.getCoins() + "金币");
    }
  }
}
