/*
 * Runnable that opens a one-button dialog on the page's activity, passing the QR code image view,
 * a fixed title and subtitle, and the reward text; BonusDialogCallback handles confirm.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpauth.util.Dialogs;

class ShowBonusDialog implements Runnable {

  final InviteFriendFragment page;
  final String reward;

  ShowBonusDialog(InviteFriendFragment page, String reward) {
    this.page = page;
    this.reward = reward;
  }

  @Override
  public void run() {
    Dialogs.showOneOptionsDialog(page.getMartianActivity(),
        page.qrcodeImage, "恭喜您", "获得拜师奖励", reward, "知道了", new BonusDialogCallback(this));
  }
}
