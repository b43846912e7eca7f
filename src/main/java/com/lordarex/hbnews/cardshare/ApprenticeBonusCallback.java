/*
 * Reacts to the result of binding an inviter by turning a returned bonus into a toast that names
 * the cash and coin reward. A null bonus only shows a fixed message and returns. The error path
 * and a non-null bonus both end by asking the page to reload its inviter info.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.BindInviterTask;
import com.lordarex.rpcard.response.InviterBonus;
import com.ta.utdid2.android.utils.StringUtils;

class ApprenticeBonusCallback extends BindInviterTask {

  final InviteFriendFragment page;

  ApprenticeBonusCallback(InviteFriendFragment page, MartianActivity activity) {
    super(activity);
    this.page = page;
  }

  @Override
  public void onDataReceived(InviterBonus result) {
    InviterBonus bonus = result;
    showBonus(bonus);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    page.showToast(error.toString());
    page.loadInviterInfo();
  }

  @Override
  protected void showLoading(boolean isLoading) {

  }

  /**
   * Money comes first and coins follow, joined by " + "; for example, money 0 and coins 50 give
   * "50金币".
   */
  public void showBonus(InviterBonus bonus) {
    if (bonus == null) {
      page.showToast("拜师失败");
      return;
    }
    int coins = bonus.getCoins();
    int money = bonus.getMoney();
    String message = "";
    if (money > 0) {
      message += MoneyFormatter.formatMoney(money) + "元";
    }
    if (coins > 0) {
      message += (message.isEmpty() ? "" : " + ") + coins + "金币";
    }
    // When both amounts are zero or negative the message stays empty, so the fixed success text is
    // shown instead.
    if (!StringUtils.isEmpty(message)) {
      page.showToast(message);
    } else {
      page.showToast("拜师成功!");
    }
    page.loadInviterInfo();
  }
}
