/*
 * Reports the result of a Qzone invite share on the friend rule screen. Success schedules a
 * delayed success dialog over qrcodeImage and tracks a shared event tagged qzone_invite. Cancel
 * shows a toast, and an error shows a toast that includes the message.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils.ShareResultListener;

class FriendRuleQzoneShareCallback implements ShareResultListener {
  final MartianFriendRuleActivity activity;

  FriendRuleQzoneShareCallback(MartianFriendRuleActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess() {
    activity.showSuccessDialogDelayed(activity, activity.qrcodeImage,
        "邀请成功", "等待好友激活");
    AppTaskTracker.trackEvent(activity, "shared", "qzone_invite");
  }
  
  @Override
  public void onCancel() {
    activity.showToast("邀请取消");
  }
  
  @Override
  public void onError(int error, String msg) {
    activity.showToast("邀请失败：" + msg.toString());
  }
}
