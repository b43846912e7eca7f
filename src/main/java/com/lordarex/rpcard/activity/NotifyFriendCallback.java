/*
 * Reports the outcome of a Weixin share that notifies a friend to activate a card. Errors and
 * cancels post a share popup on the card list view, and success posts a waiting-for-activation
 * popup and records a "shared" tracking event.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;

class NotifyFriendCallback implements WeixinShareManager.WeixinShareListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;
  final Activity context;

  NotifyFriendCallback(MartianVirtualFriendRedpaperActivedListActivity activity,
      Activity context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String error) {
    activity.postSharePopup(activity, activity.cardListView, "好友通知失败！", error, false,
        false);
  }

  @Override
  public void onCancel() {
    activity.postSharePopup(activity, activity.cardListView, "好友通知取消！",
        "只有激活了红包卡才能领红包哦", false, false);
  }

  @Override
  public void onSuccess() {
    activity.postSuccessPopup(activity, activity.cardListView,
        "通知成功，静待好友激活红包卡", "等待好友激活");
    // The event is tracked with the Activity passed to the constructor, after the success popup
    // has been posted.
    AppTaskTracker.trackEvent(context, "shared",
        "card_weixinfriend_active");
  }


}
