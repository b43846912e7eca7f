/*
 * Loads the red-paper account through RpAccountLoader. When data arrives, it stores the account in
 * the shared auth manager and asks the fragment to redraw its coin count. The loading and error
 * hooks are empty, so a failed load changes nothing on screen.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

class AccountCallback extends RpAccountLoader {

	AccountCallback(FriendRedpaperFragment controller, MartianActivity activity) {
		super(activity);
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDataReceived(Object result) {
		handleAccount((MartianRPAccount) result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
	}
	
	/**
	 * updateCoins runs even when the account or the auth manager is null and nothing was stored,
	 * so the fragment must cope with an unchanged account.
	 */
	public void handleAccount(MartianRPAccount rpAccount) {
		if (rpAccount != null
				&& MartianConfigSingleton.getInstance().rpAuthManager != null) {
			MartianConfigSingleton.getInstance().rpAuthManager
					.setAccount(rpAccount);
		}
		controller.updateCoins();
	}

}
