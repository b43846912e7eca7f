/*
 * Handles the outcome of an ActiveRedpaperCardTask for the card list activity. A received card
 * leads to a posted success dialog anchored on the activity's list view, and an error leads to a
 * toast of the error's string form.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;
import com.lordarex.rpcard.response.RedpaperCard;

class CardActivateCallback extends ActiveRedpaperCardTask {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	CardActivateCallback(final MartianVirtualAllRedpaperCardListActivity activity,
			final MartianActivity context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onDataReceived(RedpaperCard result) {
		showCardActivated(result);
	}
	
	@Override
	protected void onErrorResult(ErrorResult error) {
		activity.showToast(error.toString());
	}

	/**
	 * Left empty, so no loading indicator is shown while the activation request runs.
	 */
	@Override
	protected void showLoading(boolean loading) {
	}
	
	public void showCardActivated(final RedpaperCard card) {
		// The dialog is posted rather than shown directly, and its title and message are fixed
		// texts announcing that the card is active.
		activity.postSuccessDialog(activity, activity.listView,
				"成功激活红包卡",
				"偷红包模式开启");
	}
}
