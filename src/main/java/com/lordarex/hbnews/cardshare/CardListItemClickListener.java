/*
 * Handles taps on the user's own card list. The last row opens the invite-friend dialog and row 10
 * opens red-paper activation. Other rows pick a hint from the card's state, and an active card
 * also reloads the user's cards.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpauth.TimeUtil;

class CardListItemClickListener implements AdapterView.OnItemClickListener {

	CardListItemClickListener(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (controller.listAdapter == null) {
			return;
		}
		// Checked before row 10, so in a list of exactly 11 rows, index 10 opens the invite dialog
		// rather than activation.
		if (arg2 == controller.listAdapter.getCount() - 1) {
			controller.postInviteFriendDialog(controller.getMartianActivity(),
					controller.tipsSwitcher);
			return;
		}
		if (arg2 == 10) {
			controller.openRedpaperActive();
			return;
		}
		RedpaperCard card = controller.listAdapter.getCard(arg2);
		if (card == null) {
			return;
		}
		// For an inactive card viewed by a logged-in non-invitee, the hint depends on whether
		// activeDeadline has passed; the deadline must be non-null for longValue(). The invitee
		// gets the activation hint instead.
		if (card.getActive() == 0) {
			if (RPAuth.getInstance().getAuthInfo() != null
					&& !card.getInvitee().equals(RPAuth
							.getInstance().getAuthInfo().getUid())) {
				if (TimeUtil.hasPassed(card.getActiveDeadline().longValue())) {
	        		controller.postShareHint(controller.getMartianActivity(), controller.activeView, "红包卡已过期", "重新邀请好友", 1);
	        	} else {
	        		controller.postShareHint(controller.getMartianActivity(), controller.activeView, "通知好友下载红包头条APP", "进入本页面进行激活", 1);
	        	}
				return;
			}
			controller.postActiveHint(controller.getMartianActivity(),
					controller.tipsSwitcher, card.getActiveCoins(),
					card.getRcid());
			return;
		}
		controller.postShareHint(controller.getMartianActivity(), controller.activeView,
				"该红包卡已激活", "快去抢红包啦", 0);
		controller.loadMyCards();
	}

}
