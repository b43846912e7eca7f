/*
 * Reports the outcome of a Qzone invite share. Success shows the invite-success dialog and logs
 * the "shared"/"qzone_invite" event. Cancel and error each show a toast, and the error toast
 * appends the message.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils.ShareResultListener;

class QzoneInviteCallback implements ShareResultListener {
    
    @Override
    public void onSuccess() {
      controller.postSuccessDialog(controller.getMartianActivity(), controller.tipsSwitcher, "邀请成功", "等待好友激活", false);
      AppTaskTracker.trackEvent(controller.getMartianActivity(), "shared", "qzone_invite");
    }

    @Override
    public void onCancel() {
      controller.showToast("邀请取消");
    }

    @Override
    public void onError(int errCode, String errorMessage) {
      // errorMessage must be non-null here, because toString() is called on it.
      controller.showToast("邀请失败：" + errorMessage.toString());
    }

    QzoneInviteCallback(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

}
