/*
 * A Runnable that shows a one-button dialog over qrcodeImage announcing the bonus with the stored
 * message. Its confirm callback does nothing, so the dialog only acknowledges the reward.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class FriendRuleBonusDialogTask implements Runnable {
  final MartianFriendRuleActivity activity;
  final String message;
  
  FriendRuleBonusDialogTask(MartianFriendRuleActivity activity,
      String message) {
    this.activity = activity;
    this.message = message;
  }
  
  public void run() {
    Dialogs.showOneOptionsDialog(activity,
        activity.qrcodeImage,
        "恭喜您", "获得拜师奖励",
        message, "知道了", new FriendRuleBonusDialogCallback(this));
  }
}
