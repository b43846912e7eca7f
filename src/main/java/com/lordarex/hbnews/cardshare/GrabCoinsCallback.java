/*
 * Runs the fresh red-paper request and handles its result. The optional MissionCallback is told of
 * success or error first; then the fragment shows a toast, credits the cached account and redraws
 * the fresh row.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.FreshRedpaperTask;

class GrabCoinsCallback extends FreshRedpaperTask {
  final MissionCenterFragment fragment;
  final MissionCenterFragment.MissionCallback callback;

  GrabCoinsCallback(MissionCenterFragment fragment, MartianActivity activity,
      MissionCenterFragment.MissionCallback callback) {
    super(activity);
    this.fragment = fragment;
    this.callback = callback;
  }

  @Override
  public void onDataReceived(MartianGrabCoins result) {
    handleGrabCoins(result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    if (callback != null) {
      callback.onGrabError(error);
    }
    // An error reaches the callback and also produces a toast with the server message.
    fragment.showToast("红包领取失败！" + error.getErrorMsg());
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleGrabCoins(MartianGrabCoins grabCoins) {
    // The callback hears of success before the coin check, even for a null or zero-coin result.
    if (callback != null) {
      callback.onGrabSuccess(grabCoins);
    }

    // A null result or zero coins stops here, with no toast, no account change and no redraw;
    // money without coins is ignored.
    if (grabCoins == null || grabCoins.getCoins() == 0) {
      return;
    }
    // For example, coins 10 with positive money show the formatted money followed by "元 + 10金币",
    // while money 0 shows only "10金币".
    if (grabCoins.getMoney() > 0) {
      fragment.showToast(
          MoneyFormatter.formatMoney(grabCoins.getMoney()) + "元 + " + grabCoins.getCoins() + "金币");
    } else {
      fragment.showToast(grabCoins.getCoins() + "金币");
    }
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
      if (account != null) {
        account.setCoins(account.getCoins() + grabCoins.getCoins());
        if (grabCoins.getMoney() > 0) {
          account.setDeposit(account.getDeposit() + grabCoins.getMoney());
        }
        // A freshRedpaper of 0 is a value FreshTaskViewUpdater treats as already claimed.
        account.setFreshRedpaper(0);

        MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
      }
    }

    fragment.updateFreshView(false);
  }
}
