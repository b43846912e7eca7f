/*
 * Handles the finish-init-mission response that performs the withdraw. It hides the loading hint,
 * then shows a failure toast for a zero amount. Otherwise it marks the activity result OK, stores
 * the amount, shows a share dialog and reloads the missions. Request errors toast the server
 * message.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.FinishInitMissionLoader;
import com.lordarex.rpcard.response.WithdrawMissionMoney;

class WithdrawMissionCallback extends FinishInitMissionLoader {
  final MartianInitMissionActivity activity;

  WithdrawMissionCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    handleWithdrawResult((WithdrawMissionMoney) result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    activity.loadingHint.setVisibility(View.GONE);
    activity.showToast("提现失败:" + authError.getErrorMsg());
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleWithdrawResult(WithdrawMissionMoney result) {
    activity.loadingHint.setVisibility(View.GONE);
    if (result.getMoney() == 0) {
      activity.showToast("提现失败");
    } else {
      activity.setResult(Activity.RESULT_OK);
      // A negative amount falls back to 100, as in the mission list callback; for example -1 is
      // stored as 100.
      activity.money = result.getMoney() > 0 ? result.getMoney() : 100;
      // Level 0 sets redPacketPending and offers the red-packet share text; any other level clears
      // the flag and offers the general share text. Both dialogs confirm into the same share
      // screen.
      if (result.getLevel() == 0) {
        activity.redPacketPending = true;
        Dialogs.showOneOptionsDialog(activity, activity.withdrawButton, "恭喜您",
            "成功提现" + MoneyFormatter.formatMoney(Integer.valueOf(activity.money)) + "元",
            "分享可得1-5元储蓄红包", "马上分享", new WithdrawShareOkListener(this));
      } else {
        activity.redPacketPending = false;
        Dialogs.showOneOptionsDialog(activity, activity.withdrawButton, "恭喜您",
            "成功提现" + MoneyFormatter.formatMoney(Integer.valueOf(activity.money)) + "元",
            "分享给好友赚更多", "马上分享", new WithdrawShareMoreListener(this));
      }
      activity.loadMissions();
    }
  }
}
