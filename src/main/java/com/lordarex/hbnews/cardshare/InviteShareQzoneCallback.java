/*
 * Handles the result of a Qzone invite share by showing a one-button dialog and recording a share
 * event on success, or a toast on cancel or error.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.rpauth.util.Dialogs;

class InviteShareQzoneCallback implements ShareUtils.ShareResultListener {

  private final InviteFriendFragment owner;

  InviteShareQzoneCallback(InviteFriendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    // The dialog is attached through the fragment's qrcodeImage and has a null listener, so its
    // button only closes it.
    Dialogs.showOneOptionsDialog(owner.getMartianActivity(), owner.qrcodeImage,
        "恭喜您", "邀请成功", "等待好友激活","知道了", null);
    AppTaskTracker.trackEvent(owner.getMartianActivity(), "shared", "qzone_invite");
  }

  @Override
  public void onCancel() {
    owner.showToast("邀请取消");
  }

  @Override
  public void onError(int code, String msg) {
    // Shows the SDK's error message after the failure text; the numeric code is not shown.
    owner.showToast("邀请失败：" + msg.toString());
  }
}
