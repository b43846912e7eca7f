/*
 * Runnable that switches the friend rule screen to the bind-inviter layout. It shows the bind
 * button, the bind form and the user's own invite code, hides the inviter view and sets the hint
 * text.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

class ShowApprenticeRunnable implements Runnable {
  final FriendRuleUserCallback callback;
  
  ShowApprenticeRunnable(FriendRuleUserCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.activity.bindInviterButton.setVisibility(View.VISIBLE);
    callback.activity.inviterView.setVisibility(View.GONE);
    callback.activity.bindInviterView.setVisibility(View.VISIBLE);
    callback.activity.bindHint.setText("新人拜师");
    callback.activity.myInviteCode.setVisibility(View.VISIBLE);
  }
}
