/*
 * Submits a withdraw order from the deposit screen. Success shows a toast, hides the overlay, sets
 * result -1, shows the withdraw record and finishes. Failure shows the error as a toast and hides
 * the overlay, leaving the screen open.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.WithdrawOrderLoader;
import com.lordarex.rpcard.response.RPWithdrawOrder;

class WithdrawOrderCallback extends WithdrawOrderLoader {

	final MartianDepositAlipayWithdrawActivity activity;

	WithdrawOrderCallback(MartianDepositAlipayWithdrawActivity activity0, MartianActivity context) {
		super(context);
		this.activity = activity0;
	}


	@Override
	public void onDataReceived(Object object) {
		RPWithdrawOrder order = (RPWithdrawOrder) object;
		handleOrder(order);
	}


	@Override
	protected void onErrorResult(ErrorResult e) {
		activity.showToast("提现失败：" + e.getErrorMessage());
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void showLoading(boolean isShow) {
		
	}

	/**
	 * The order object is not read; receiving it counts as success.
	 */
	public void handleOrder(RPWithdrawOrder order) {
		activity.showToast("提现申请成功");
		activity.loadingView.setVisibility(View.GONE);
		activity.setResult(-1);
		activity.showWithdrawRecord(true);
		activity.finish();
	}
}
