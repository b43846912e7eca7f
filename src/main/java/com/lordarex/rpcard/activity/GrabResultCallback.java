/*
 * Handles the server's confirmation of a card grab. A cash reward gets a congratulation dialog
 * with money and coins, and a coins-only reward gets a message bar or toast. A null result or an
 * error gets a failure dialog, and each non-null result is then passed to onGrabResult.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.authtask.ConfirmRedpaperCardGrabTask;

class GrabResultCallback extends ConfirmRedpaperCardGrabTask {
  final MartianVirtualAllRedpaperCardListActivity activity;

  GrabResultCallback(MartianVirtualAllRedpaperCardListActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(RCGrabUser result) {
    onGrabResultLoaded(result);
  }

  @Override
  protected void showLoading(boolean loading) {

  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.postShareHintDialog(activity, activity.listView, "红包领取失败！",
        error.toString(), false, false);
  }

  public void onGrabResultLoaded(RCGrabUser result) {
    if (result != null) {
      // Money is formatted by MoneyFormatter and followed by the coin count: money M with 5 coins
      // gives "<formatted M>元 + 5金币".
      if (result.getMoney() > 0) {
        activity.postShareHintDialog(activity, activity.listView, "恭喜您获得现金奖励",
            MoneyFormatter.format(result.getMoney()) + "元" + " + " + result.getCoins()
            + "金币", false, false);
      } else {
        // Falls back to a toast when the activity has no message bar.
        if (activity.messageBar != null) {
          activity.messageBar.show("    金币奖励    ",
              "+" + result.getCoins());
        } else {
          activity.showToast("金币奖励 +" + result.getCoins()
              + "金币");
        }
      }
      // Runs after either reward message, so the activity sees every non-null grab result.
      activity.onGrabResult(result);
    } else {
      activity.postShareHintDialog(activity, activity.listView, "红包领取失败！",
          "领取失败，遇到未知问题", false, false);
    }
  }
}
