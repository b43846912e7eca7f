/*
 * Handles the result of a Weixin share started from the header invite on the deposit rule screen.
 * Errors and cancels show a toast. Success schedules a delayed success dialog over bgImage and
 * records a shared event tagged circle_money_guide_header_invite.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.maritan.libweixin.WeixinShareManager.WeixinShareListener;

class DepositRuleCircleHeaderInviteListener implements WeixinShareListener {
  /**
   * The host is used only as the context for event tracking, while toasts and dialogs go through
   * activity.
   */
  final Activity hostActivity;
  final MartianDepositRuleActivity activity;
  DepositRuleCircleHeaderInviteListener(MartianDepositRuleActivity activity,
      Activity hostActivity) {
    this.activity = activity;
    this.hostActivity = hostActivity;
  }

  public void onStart() {}

  public void onError(String s) {
    activity.showToast("邀请失败：" + s.toString());
  }

  public void onCancel() {
    activity.showToast("邀请取消");
  }

  public void onSuccess() {
    activity.showSuccessDialogDelayed(activity,
        activity.bgImage, "邀请成功", "等待好友激活");
    AppTaskTracker.trackEvent(hostActivity,
        "shared", "circle_money_guide_header_invite");
  }
}
