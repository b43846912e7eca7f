/*
 * Loads the current user's inviter for InviteFriendFragment and picks one of three states for its
 * inviter section: inviter shown, bind form shown, or the whole section hidden. Error 3001 posts
 * InviterInfoRunnable to the UI thread, and any other error hides the section. The task's own
 * loading indicator is switched off by the empty showLoading.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.InviterLoader;

class InviterInfoTask extends InviterLoader {
  final InviteFriendFragment owner;

  InviterInfoTask(InviteFriendFragment owner, MartianActivity context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public void onDataReceived(Object result) {
    showInviter((MartianRPUser) result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // 3001: no inviter bound yet, show the bind form
    if (error.getErrorCode() == 3001 && owner.getMartianActivity() != null) {
      owner.getMartianActivity().runOnUiThread(new InviterInfoRunnable(this));
    } else {
      owner.bindInviterView.setVisibility(View.GONE);
    }
  }

  public void showInviter(final MartianRPUser user) {
    // A null result is treated like a failure and hides the section.
    if (user == null) {
      owner.bindInviterView.setVisibility(View.GONE);
    } else {
      owner.bindInviterView.setVisibility(View.VISIBLE);
      owner.inviterView.setVisibility(View.VISIBLE);
      owner.bindInviterContainer.setVisibility(View.GONE);
      // The fragment then fills in the inviter's header and nickname on the UI thread.
      owner.showInviter(user);
    }
  }

  @Override
  protected void showLoading(boolean flag) {
  }
}
