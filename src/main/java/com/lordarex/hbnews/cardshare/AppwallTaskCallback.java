/*
 * Fetches the appwall task offered with a tapped card. A returned task is stored on the fragment
 * and shown for that card. A null result or a failed request falls back to opening the card's
 * detail, so every outcome of the fetch leads to a screen.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.appwall.task.auth.FetchAppwallTask;

class AppwallTaskCallback extends FetchAppwallTask {

	AppwallTaskCallback(FriendRedpaperFragment controller,
			MartianActivity activity, RedpaperCard card) {
		super(activity);
		this.controller = controller;
		this.card = card;
	}

	final FriendRedpaperFragment controller;

	final RedpaperCard card;

	@Override
	public void onDataReceived(Object result) {
		handleAppwallTask((MartianAppwallTask) result);
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
		controller.openCardDetail(card);
	}

	public void handleAppwallTask(MartianAppwallTask appwallTask) {
		if (appwallTask == null) {
			controller.openCardDetail(card);
			return;
		}
		// Stored before showing, because the popup's click handler and the claim callback both
		// read controller.appwallTask rather than a passed-in task.
		controller.appwallTask = appwallTask;
		controller.showAppwallTask(card);
	}

	@Override
	protected void showLoading(boolean loading) {
	}

}
