/*
 * Loads the RP account for the Alipay withdraw screen. It caches the account on the RPAuth
 * singleton, copies getMoney() into activity.myMoney and calls showMyMoney. Errors also call
 * showMyMoney, so the amount already held stays on screen.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

class WithdrawAccountCallback extends RpAccountLoader {

	final MartianAlipayWithdrawActivity activity;
	
	WithdrawAccountCallback(MartianAlipayWithdrawActivity activity0, MartianActivity context) {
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
		activity.showMyMoney();
	}

	public void handleAccount(MartianRPAccount account) {
		// A null account skips the update but still redraws the amount.
		if (account != null) {
			RPAuth auth = RPAuth.getInstance();
			if (auth != null) {
				auth.setAccount(account);
			}
			// Reads getMoney(), whereas DepositAccountCallback reads getDeposit().
			activity.myMoney = account.getMoney();
		}
		activity.showMyMoney();
	}
	
	@Override
	protected void showLoading(boolean isShow) {
		
	}
}
