/*
 * Binds an inviter for MartianFriendRuleActivity and reports the reward, showing no loading state.
 * A null result only shows a failure toast. Otherwise the money and coins are joined into one
 * message shown through showMessage, or a plain success toast appears when both are zero. The
 * non-null and error paths then reload user info.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.BindInviterTask;
import com.lordarex.rpcard.response.InviterBonus;
import com.ta.utdid2.android.utils.StringUtils;

class FriendRuleBonusCallback extends BindInviterTask {

  final MartianFriendRuleActivity activity;

  FriendRuleBonusCallback(MartianFriendRuleActivity activity, MartianActivity caller) {
    super(caller);
    this.activity = activity;
  }

  @Override
  protected void showLoading(boolean isLoading) {
  }

  @Override
  public void onDataReceived(InviterBonus result) {
    showBonus(result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.showToast(error.toString());
    activity.loadUserInfo();
  }
  
  public void showBonus(InviterBonus result) {
    if (result == null) {
      activity.showToast("拜师失败");
    } else {
      int coins = result.getCoins();
      int money = result.getMoney();
      String bonus = "";
      // Money and coins at zero or below are left out of the message.
      if (money > 0) {
        bonus = MoneyFormatter.format(money) + "元";
      }
      
      if (coins > 0) {
        // The separator is added only when the money text came first. For example, money plus 30
        // coins gives the amount and "元 + 30金币", while coins alone give "30金币".
        bonus += (bonus.isEmpty() ? "" : " + ") + coins + "金币";
      }
      
      if (!StringUtils.isEmpty(bonus)) {
        activity.showMessage(bonus);
      } else {
        activity.showToast("拜师成功!");
      }
      activity.loadUserInfo();
    }
  }

}
