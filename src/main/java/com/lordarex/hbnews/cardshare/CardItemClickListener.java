/*
 * Handles taps on the friend-card grid by running gates in order. The tap ends with a toast, hint
 * or login screen if the slot is empty, the tap comes within 1500 ms of the last, the user is
 * logged out, the card needs a rating the user has not given, or the card is inactive. A card past
 * its next grab time is grabbed; otherwise its detail screen opens.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.hbnews.activity.MartianRedpaperCardDetailActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.response.RedpaperCard;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	CardItemClickListener(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (controller.gridAdapter.getItem(arg2) == null) {
			return;
		}
		// Throttle example: with lastTime at 10,000 ms, a tap at 11,200 ms (a 1,200 ms gap) is
		// refused and resets lastTime to 11,200. Repeated fast tapping therefore stays refused
		// until there is a 1,500 ms pause.
		if (TimeUtil.getCurrentTime() - controller.lastTime < 1500) {
			controller.showToast("抢太快啦，等.等.等会儿");
			controller.lastTime = TimeUtil.getCurrentTime();
			return;
		}
		// Updated before the login check, so a tap refused for being logged out still starts a new
		// throttle window.
		controller.lastTime = TimeUtil.getCurrentTime();
		if (!MartianConfigSingleton.getInstance()
				.isRpLoggedIn()) {
			controller.getMartianActivity().showToast("登录后才能领该红包");
			LoginLauncher.launchLogin(controller.getMartianActivity());
			return;
		}
		RedpaperCard card = controller.gridAdapter.getCard(arg2);
		if (card == null) {
			return;
		}

		// A card whose invitee is -3 is held back until the app is rated, and the rate hint is
		// shown instead.
		if (card.getInvitee() == -3 && !MartianConfigSingleton.getInstance().isAppRated()) {
			controller.postRateHint(controller.getMartianActivity(), controller.tipsSwitcher);
			return;
		}

        // Set for every card that reaches this point, active or not, before the activation check.
        controller.thiefName = card.getNickname();
		if (card.getActive() == 0) {
			// For an inactive card, a logged-in user who is not its invitee gets a hint to notify
			// the friend. The invitee, or a user with no auth info, gets the activation hint with
			// the card's coins and id.
			if (RPAuth.getInstance().getAuthInfo() != null
					&& !card.getInvitee().equals(RPAuth
							.getInstance().getAuthInfo().getUid())) {	
				controller.postShareHint(controller.getMartianActivity(), controller.tipsSwitcher, "通知好友激活该红包卡", "红包卡待激活", 1);
			} else {
				controller.postActiveHint(controller.getMartianActivity(),
						controller.tipsSwitcher, card.getActiveCoins(), card.getRcid());
			}
			return;
		}
		if (TimeUtil.hasPassed(card.getNextGrabTime())) {
            controller.headerUrl = card.getHeader();
			controller.grabCard(card);
		} else {
			MartianRedpaperCardDetailActivity.launch(
					controller.getMartianActivity(), card);
		}
		// The tapped slot is emptied whether the card was grabbed or only opened.
		controller.gridAdapter.clearSlot(arg2);
		controller.gridAdapter.notifyDataSetChanged();
	}

}
