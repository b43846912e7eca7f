/*
 * Loads one page of cards for the list activity. showLoading copies the loading flag and refreshes
 * the footer. A result binds the cards, moves page forward and refreshes the footer. A missing or
 * short page marks the list as fully loaded.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;
import com.lordarex.rpcard.response.RedpaperCardList;

class RedpaperCardListCallback extends RedpaperCardsLoader {

	final MartianVirtualFriendRedpaperActivedListActivity activity;

	RedpaperCardListCallback(MartianVirtualFriendRedpaperActivedListActivity activity0,
			MartianActivity activity) {
		super(activity);
		this.activity = activity0;
	}

	@Override
	protected void onErrorResult(ErrorResult e) {
		activity.loadingView.setVisibility(View.GONE);
		activity.showToast(e.toString());
		activity.updateFooterText();
	}

	@Override
	public void onDataReceived(Object object) {
		RedpaperCardList redpaperCards = (RedpaperCardList) object;
		handleCardList(redpaperCards);
	}

	public void handleCardList(RedpaperCardList list) {
		activity.loadingView.setVisibility(View.GONE);
		// A null list or card collection ends paging without binding anything or moving page.
		if (list == null || list.getRedpaperCards() == null) {
			activity.isAllLoaded = true;
			return;
		}
		// A page under 10 cards counts as the last one. For example, 7 cards set isAllLoaded but
		// are still bound, and page still moves, say from 2 to 3.
		if (list.getRedpaperCards().size() < 10) {
			activity.isAllLoaded = true;
		}
		activity.bindCards(list.getRedpaperCards());
		// page only moves after a usable result, so after an error the same page is requested
		// again.
		activity.page += 1;
		activity.updateFooterText();
	}

	@Override
	protected void showLoading(boolean isShow) {
		// showLoading is called around the request, so updateFooterText can show the loading
		// state.
		activity.isLoading = isShow;
		activity.updateFooterText();
	}
}
