/*
 * Account listener for MartianBindWeixinActivity whose callbacks are empty. An account loaded
 * through WithdrawHelper is ignored, and so is an error. The stored activity is not read in this
 * class.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class BindWeixinEmptyCallback implements WithdrawHelper.AccountListener {

	final MartianBindWeixinActivity activity;

	BindWeixinEmptyCallback(MartianBindWeixinActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onAccountLoaded(MartianRPAccount account) {

	}

	@Override
	public void onError(ErrorResult result) {

	}

}
