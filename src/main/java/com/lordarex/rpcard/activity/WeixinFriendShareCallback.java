/*
 * Handles the outcome of a Weixin friend share in two cases told apart by type: 0 carries claim
 * texts and 1 carries friend-invite texts. An error posts a failure hint with the library's
 * message. Cancelling a claim re-posts the share popup, or a share-required hint when fromCircle
 * is set. A successful claim calls onLoadMore and then onCardResult with the card, while a
 * successful invite posts a wait-for-activation dialog. Each success also logs a "shared" event.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;
import com.maritan.libweixin.WeixinShareManager;

class WeixinFriendShareCallback implements WeixinShareManager.WeixinShareListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final int type;
	final boolean fromCircle;
	final RedpaperCard card;
	final Activity context;
	
	WeixinFriendShareCallback(final MartianVirtualAllRedpaperCardListActivity activity, final int type, final boolean fromCircle, final RedpaperCard card, final Activity context) {
		this.activity = activity;
		this.type = type;
		this.fromCircle = fromCircle;
		this.card = card;
		this.context = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onError(String message) {
		// Types other than 0 and 1 post nothing on error or on cancel.
		if (type == 0) {
			activity.postShareHintDialog(activity, activity.listView,
					"红包领取失败！", 
					message,
					false, false);
		} else if (type == 1) {
			activity.postShareHintDialog(activity, activity.listView,
					"好友添加失败！", 
					message,
					false, false);
		}
	}

	@Override
	public void onCancel() {
		if (type == 0) {
			if (!fromCircle) {
				// Reopens the share popup for the same card, so a cancelled claim share leads
				// straight back to the share choice.
				activity.postSharePopup(activity,
						activity.listView,
						0, true, card, 0);
			} else {
				// context must be a MartianActivity on this path because of the cast; any other
				// Activity would throw ClassCastException here.
				activity.postShareHintDialog(((MartianActivity) context), activity.listView, 
						"红包领取失败！", 
						"必须分享才能领取红包",
						false, false);
			}
		} else if (type == 1) {
			activity.postShareHintDialog(activity, activity.listView,
					"添加好友可以获得更多红包卡", 
					"感觉错过了几个亿！",
					false, false);
		}
	}

	@Override
	public void onSuccess() {
		if (type == 0) {
			activity.onLoadMore();
			activity.onCardResult(card);
		} else if (type == 1) {
			activity.postSuccessDialog(activity, activity.listView,
					"分享成功", 
					"等待好友激活");
		}
		// usingTaskShare overrides type when the label is chosen; otherwise type 0 logs the header
		// label and any other type, not just 1, logs the invite label.
		if (activity.usingTaskShare) {
			AppTaskTracker.trackEvent(context, "shared", "tuia");	
		}  else {
			if (type == 0) {
				AppTaskTracker.trackEvent(context, "shared", "card_weixinfriend_header");	
			}  else {
				AppTaskTracker.trackEvent(context, "shared", "card_weixinfriend_header_invite");	
			}	
		}
	}
}
