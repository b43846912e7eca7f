/*
 * Loads the current user's inviter for the friend rule screen. A user shows the inviter view and
 * the bind button and hides the bind form and the user's own invite code. A null user or an error
 * hides the bind button, except error 3001, which posts ShowApprenticeRunnable to show the bind
 * form instead.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.InviterLoader;

class FriendRuleUserCallback extends InviterLoader {
  final MartianFriendRuleActivity activity;
  
  FriendRuleUserCallback(MartianFriendRuleActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    showUserInfo((MartianRPUser) result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    // error code 3001 switches to the bind-inviter layout
    if (authError.getErrorCode() == 3001) {
      // runOnUiThread makes the view changes run on the main thread, whatever thread reports the
      // error.
      activity.runOnUiThread(new ShowApprenticeRunnable(this));
    } else {
      activity.bindInviterButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void showLoading(boolean loading) {
  }
  
  public void showUserInfo(MartianRPUser userInfo) {
    if (userInfo == null) {
      activity.bindInviterButton.setVisibility(View.GONE);
    } else {
      activity.bindInviterButton.setVisibility(View.VISIBLE);
      activity.inviterView.setVisibility(View.VISIBLE);
      activity.bindInviterView.setVisibility(View.GONE);
      activity.myInviteCode.setVisibility(View.GONE);
      activity.showInviter(userInfo);
    }
  }
}
