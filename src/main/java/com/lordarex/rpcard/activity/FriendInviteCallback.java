package com.lordarex.rpcard.activity;

import com.maritan.libweixin.WeixinShareManager;

/**
 * Weixin share listener for friend invites. Success, cancel (a friend hint) and errors each show a
 * popup on the card list; the start shows nothing.
 */
class FriendInviteCallback implements WeixinShareManager.WeixinShareListener {

	final MartianVirtualFriendRedpaperActivedListActivity activity;
	
	FriendInviteCallback(MartianVirtualFriendRedpaperActivedListActivity activity0) {
		this.activity = activity0;
	}
	
	@Override
	public void onSuccess() {
		activity.postSuccessPopup(activity, activity.cardListView, "分享成功，通知好友激活红包卡", "等待好友激活");
	}

	@Override
	public void onCancel() {
		activity.postSharePopup(activity, activity.cardListView, "添加好友可以获得更多红包卡", "感觉错过了几个亿！", false, false);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onError(String error) {
		// The share library's error text becomes the popup message.
		activity.postSharePopup(activity, activity.cardListView, "好友添加失败！", error, false, false);
	}
}
