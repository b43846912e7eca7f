/*
 * Handles the outcome of a Weixin share for the card header invite on the money rule screen.
 * Errors and cancels show a toast. Success schedules the delayed success dialog over bgImage and
 * records a "shared" event labelled card_money_guide_header_invite against shareActivity.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.maritan.libweixin.WeixinShareManager;

class InviteFriendShareListener implements WeixinShareManager.WeixinShareListener {

  final MartianMoneyRuleActivity activity;
  final Activity shareActivity;

  InviteFriendShareListener(MartianMoneyRuleActivity activity, Activity shareActivity) {
    this.activity = activity;
    this.shareActivity = shareActivity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String errMsg) {
    activity.showToast("邀请失败：" + errMsg.toString());
  }

  @Override
  public void onCancel() {
    activity.showToast("邀请取消");
  }

  @Override
  public void onSuccess() {
    activity.showSuccessDialogDelayed(activity, activity.bgImage, "邀请成功", "等待好友激活");
    AppTaskTracker.trackEvent(shareActivity, "shared", "card_money_guide_header_invite");
  }
}
