/*
 * Loads the RP account for the deposit withdraw screen. It caches the account on the RPAuth
 * singleton, copies the deposit into activity.money and refreshes the balance. On error the
 * balance is refreshed from the money value the activity already holds.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

class DepositAccountCallback extends RpAccountLoader {

	final MartianDepositAlipayWithdrawActivity activity;
	
	DepositAccountCallback(MartianDepositAlipayWithdrawActivity activity0, MartianActivity context) {
		super(context);
		this.activity = activity0;
	}

	@Override
	public void onDataReceived(Object data) {
		MartianRPAccount account = (MartianRPAccount) data;
		handleAccount(account);
	}

	@Override
	protected void onErrorResult(ErrorResult e) {
		activity.refreshBalance();
	}

	/**
	 * A null account skips the update but still refreshes, so the old amount stays on screen.
	 */
	public void handleAccount(MartianRPAccount account) {
		if (account != null) {
			// If getInstance returns null the account is not cached, but money is still updated.
			RPAuth auth = RPAuth.getInstance();
			if (auth != null) {
				auth.setAccount(account);
			}
			activity.money = account.getDeposit();
		}
		activity.refreshBalance();
	}

	@Override
	protected void showLoading(boolean isShow) {
		
	}
}
