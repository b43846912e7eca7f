/*
 * Loads the current user's inviter for the master screen. A user shows the inviter view and hides
 * the bind container. A null user or an error hides the bind view, except error 3001 while the
 * activity is not finishing, which posts MasterShowApprenticeRunnable to show the bind form.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.InviterLoader;

class MasterUserCallback extends InviterLoader {
  final MartianMasterActivity activity;
  
  MasterUserCallback(MartianMasterActivity activity, MartianActivity context) {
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
    if (authError.getErrorCode() == 3001
        && !activity.isFinishing()) {
      activity.runOnUiThread(new MasterShowApprenticeRunnable(this));
    } else {
      activity.bindInviterView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void showLoading(boolean loading) {
  }
  
  public void showUserInfo(MartianRPUser userInfo) {
    if (userInfo == null) {
      activity.bindInviterView.setVisibility(View.GONE);
    } else {
      activity.bindInviterView.setVisibility(View.VISIBLE);
      activity.inviterView.setVisibility(View.VISIBLE);
      activity.bindInviterContainer.setVisibility(View.GONE);
      activity.showInviter(userInfo);
    }
  }
}
