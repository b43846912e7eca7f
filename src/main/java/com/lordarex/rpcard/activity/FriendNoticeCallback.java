/*
 * Reacts to the outcome of a Weixin share that notifies a friend. An error or a cancel posts a
 * share-hint dialog on the activity's list view. A success posts a dialog saying the friend's
 * activation is awaited, then logs a "shared" event with AppTaskTracker.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.maritan.libweixin.WeixinShareManager;

class FriendNoticeCallback implements WeixinShareManager.WeixinShareListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final Activity context;
	
	FriendNoticeCallback(final MartianVirtualAllRedpaperCardListActivity activity,
			final Activity context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onError(String message) {
		// The failure message from the share library becomes the hint body, under a
		// friend-notice-failed title.
		activity.postShareHintDialog(activity, activity.listView,
				"好友通知失败！", message,
				false, false);
	}

	@Override
	public void onCancel() {
		// A cancel gets a fixed reminder that only an activated card can claim red papers.
		activity.postShareHintDialog(activity, activity.listView,
				"好友通知取消！", "只有激活了红包卡才能领红包哦",
				false, false);
	}

	@Override
	public void onSuccess() {
		activity.postSuccessDialog(activity, activity.listView,
				"通知成功，静待好友激活红包卡", "等待好友激活");
		// Tracking happens only on success, after the dialog has been posted.
		AppTaskTracker.trackEvent(context, "shared", "card_weixinfriend_active");
	}
}
