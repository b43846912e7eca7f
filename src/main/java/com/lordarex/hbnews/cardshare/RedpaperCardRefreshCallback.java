/*
 * Reloads the friend cards for the grid. Both outcomes first hide the loading hint when it exists.
 * Success then hands a non-null card list to showFriendCards, and failure shows the server's error
 * message as a toast.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCardList;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;

class RedpaperCardRefreshCallback extends RedpaperCardsLoader {

	RedpaperCardRefreshCallback(
			FriendRedpaperFragment controller,
			MartianActivity activity) {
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
	    // Null-checked here and at the success path because loadingHint may not exist yet when the
	    // reply arrives.
	    if (controller.loadingHint != null) {
            controller.loadingHint.setVisibility(View.GONE);
        }
        controller.showToast(error.getErrorMsg());
	}
	
	public void showRedpaperCards(RedpaperCardList redpaperCardList) {
	    // Hidden before the null check, so an empty reply still clears the loading hint.
	    if (controller.loadingHint != null) {
            controller.loadingHint.setVisibility(View.GONE);
        }
	    if (redpaperCardList == null || redpaperCardList.getRedpaperCards() == null) {
	        return;
	    }
	    controller.showFriendCards(redpaperCardList.getRedpaperCards());
	}

}
