/*
 * Reports the outcome of a friend-invite share. Success shows an invite-success dialog and logs a
 * "shared"/"qzone_invite" tracking event. Cancel shows a toast, and an error shows a toast that
 * carries the error message.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils.ShareResultListener;

class FriendInviteCallback implements ShareResultListener {
    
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

    FriendInviteCallback(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

}
