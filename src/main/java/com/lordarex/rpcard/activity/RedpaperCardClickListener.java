/*
 * Chooses the popup for an invite click on a card. An inactive, expired card prompts a new invite.
 * An inactive card whose inviter matches this card id asks the friend to activate it. Other
 * inactive cards offer activation, and active cards show a message that they are done.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.adapter.RedpaperActiveAdapter;
import com.lordarex.rpcard.response.RedpaperCard;

class RedpaperCardClickListener implements RedpaperActiveAdapter.InviteListener {

	final MartianVirtualFriendRedpaperActivedListActivity activity;

	RedpaperCardClickListener(MartianVirtualFriendRedpaperActivedListActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onInviteClick(int position) {
		// A missing item stops early; after the cast the null check is repeated.
		if (activity.cardAdapter.getItem(position) == null) {
			return;
		}
		RedpaperCard activeCard = (RedpaperCard) activity.cardAdapter
				.getItem(position);
		if (activeCard == null) {
			return;
		}
		// Only 0 takes the inactive branch; any other value goes to the already-active popup.
		if (activeCard.getActive() == 0) {
			// Expiry is checked first, so an expired card shows the expired popup even when this
			// user is the inviter.
			if (TimeUtil.hasPassed(activeCard.getActiveDeadline())) {
				activity.postSharePopup(activity, activity.cardListView, "红包卡已过期", "重新邀请好友", true, true);
				return;
			}
			// getInviter() is dereferenced, so it must be non-null for inactive cards that have
			// not expired.
			if (activeCard.getInviter().equals(activity.getCardId())) {
				activity.postSharePopup(activity, activity.cardListView, "红包卡未激活", "通知好友激活该红包卡", true, false);
				return;
			}
			activity.postActivatePopup(activity, activity.cardListView, activeCard.getActiveCoins(), activeCard.getRcid());
		} else {
			activity.postSharePopup(activity, activity.cardListView, "该红包卡已激活", "快去抢红包啦", false, false);
		}
	}
}
