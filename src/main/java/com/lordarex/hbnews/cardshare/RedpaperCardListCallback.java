/*
 * Loads red-paper cards and passes the list to the fragment's loadTopHeaders. A null result or a
 * null card list is dropped. The loading and error hooks are empty, so a failed load leaves the
 * screen as it was.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCardList;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;

class RedpaperCardListCallback extends RedpaperCardsLoader {

	RedpaperCardListCallback(FriendRedpaperFragment controller, MartianActivity activity) {
		super(activity);
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDataReceived(Object result) {
		showRedpaperCards((RedpaperCardList) result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
	
	}
	
	public void showRedpaperCards(RedpaperCardList redpaperCardList) {
		if (redpaperCardList == null || redpaperCardList.getRedpaperCards() == null) {
			return;
		}
		controller.loadTopHeaders(redpaperCardList.getRedpaperCards());
	}

}
