/*
 * Reacts to the outcome of a Weixin share for adding friends. Error and cancel post a share popup
 * on the card list view with a failure or encouragement message, success posts a popup telling the
 * user to wait for friend activation, and onStart does nothing.
 */
package com.lordarex.rpcard.activity;

import com.maritan.libweixin.WeixinShareManager;

class FriendAddCallback implements WeixinShareManager.WeixinShareListener {

  final MartianVirtualFriendRedpaperActivedListActivity activity;

  FriendAddCallback(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String error) {
    // The library's error text becomes the popup message; both trailing flags are false.
    activity.postSharePopup(activity, activity.cardListView, "好友添加失败！", error, false,
        false);
  }

  @Override
  public void onCancel() {
    activity.postSharePopup(activity, activity.cardListView, "添加好友可以获得更多红包卡",
        "感觉错过了几个亿！", false, false);
  }

  @Override
  public void onSuccess() {
    activity.postSuccessPopup(activity, activity.cardListView,
        "分享成功，通知好友激活红包卡", "等待好友激活");
  }

}
