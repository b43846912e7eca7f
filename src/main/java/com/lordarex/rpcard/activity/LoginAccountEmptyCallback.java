/*
 * Account listener for MartianLoginActivity with empty callbacks. A loaded account and an error
 * are both ignored, and the stored activity is not used.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class LoginAccountEmptyCallback implements WithdrawHelper.AccountListener {

	final MartianLoginActivity activity;

	LoginAccountEmptyCallback(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onAccountLoaded(MartianRPAccount account) {

	}

	@Override
	public void onError(ErrorResult result) {

	}

}
