/*
 * Handles the bind-inviter response on the master screen. A result builds a reward message and
 * shows it, or shows a success toast when no reward is positive, and then refreshes the inviter. A
 * null result shows a failure toast without refreshing. An error toasts the error text and
 * refreshes.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.BindInviterTask;
import com.lordarex.rpcard.response.InviterBonus;
import com.ta.utdid2.android.utils.StringUtils;

class InviterBonusCallback extends BindInviterTask {
  final MartianMasterActivity activity;
  
  InviterBonusCallback(MartianMasterActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(InviterBonus result) {
    handleBonusResult(result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    activity.showToast(authError.toString());
    activity.refreshInviter();
  }

  @Override
  protected void showLoading(boolean loading) {
  }
  
  public void handleBonusResult(InviterBonus result) {
    if (result == null) {
      activity.showToast("拜师失败");
    } else {
      int coins = result.getCoins();
      int money = result.getMoney();
      // Builds text such as "<money>元 + 50金币". With no money, the text is just the coins.
      String message = "";
      if (money > 0) {
        message += MoneyFormatter.formatMoney(Integer.valueOf(money)) + "元";
      }
      if (coins > 0) {
        message += (message.isEmpty() ? "" : " + ") + coins + "金币";
      }
      // With money 0 and coins 0 the message stays empty, so only the success toast appears.
      if (!StringUtils.isEmpty(message)) {
        activity.showMessage(message);
      } else {
        activity.showToast("拜师成功!");
      }
      activity.refreshInviter();
    }
  }
}
