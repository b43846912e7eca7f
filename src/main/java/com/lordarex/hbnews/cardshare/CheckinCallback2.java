/*
 * Runs the check-in request through CheckinTask and applies its outcome. On success it marks the
 * check-in, credits the cached account, shows a reward dialog anchored on the fragment's sign
 * button, stores the new checkinInfo on the fragment and refreshes the mission list. On error it
 * shows a toast with the error message.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.CheckinTask;
import com.lordarex.rpcard.response.CheckinResult;

class CheckinCallback2 extends CheckinTask {

  final MissionCenterFragment fragment;

  CheckinCallback2(MissionCenterFragment fragment, MartianActivity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(CheckinResult result) {
    handleCheckinResult(result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // The fragment may have lost its activity by the time the error arrives, so the toast is shown
    // only while an activity is present.
    if (fragment.getMartianActivity() != null) {
      fragment.getMartianActivity().showToast("抱歉,签到失败:" + error.getErrorMsg());
    }
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleCheckinResult(CheckinResult result) {
    // The check-in mark is set before the null check, so even a null result marks the check-in as
    // done.
    MartianConfigSingleton.getInstance().markCheckedIn();
    if (result != null) {
      MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
      if (account != null) {
        // Only positive amounts are added; for example, coins 10 and money 0 raise the coins by 10
        // and leave the deposit unchanged.
        if (result.getCoins() > 0) {
          account.setCoins(account.getCoins() + result.getCoins());
        }
        if (result.getMoney() > 0) {
          account.setDeposit(account.getDeposit() + result.getMoney());
        }

        MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
      }

      // The dialog text depends on which amounts are positive: both, money only or coins only.
      // When neither is positive no dialog appears, but checkinInfo is still stored and the list
      // is still refreshed.
      if (result.getCoins() > 0 && result.getMoney() > 0) {
        Dialogs.showOneOptionsDialog(fragment.getMartianActivity(), fragment.signButton,
            "签到成功", "获得签到奖励",
            MoneyFormatter.formatMoneyAndCoins(MoneyFormatter.formatMoney(result.getMoney()),
                result.getCoins() + ""),
            "知道了", null);
      } else if (result.getMoney() > 0) {
        Dialogs.showOneOptionsDialog(fragment.getMartianActivity(), fragment.signButton,
            "签到成功", "获得签到奖励", MoneyFormatter.formatMoneyText(MoneyFormatter.formatMoney(result.getMoney())),
            "知道了", null);
      } else if (result.getCoins() > 0) {
        Dialogs.showOneOptionsDialog(fragment.getMartianActivity(), fragment.signButton,
            "签到成功", "获得签到奖励", MoneyFormatter.formatCoins(result.getCoins() + ""), "知道了", null);
      }

      // The new check-in info is placed on the fragment before the refresh is requested.
      fragment.checkinInfo = result.getCheckinInfo();
      fragment.refreshMissionList();
    }
  }
}
