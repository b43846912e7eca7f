/*
 * Fetches the withdraw limits for the deposit withdraw screen. A limitation with a non-empty money
 * list is stored on the activity and shown. A failure shows a toast with the server's error
 * message.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.WithdrawLimitationTask;
import com.lordarex.rpcard.response.WithdrawLimitation;

class WithdrawLimitationCallback2 extends WithdrawLimitationTask {
	
	final MartianDepositAlipayWithdrawActivity activity;

	WithdrawLimitationCallback2(MartianDepositAlipayWithdrawActivity activity0, MartianActivity context) {
		super(context);
		this.activity = activity0;
	}

	@Override
	public void onDataReceived(WithdrawLimitation object) {
		handleLimitation(object);
	}

	public void handleLimitation(WithdrawLimitation limitation) {
		// A null result, a null list or an empty list keeps the old limitation and gives no toast.
		if (limitation != null && limitation.getMoneyList() != null 
			&& limitation.getMoneyList().size() != 0) {
			activity.limitation = limitation;
			// The field just set is passed in, so the display and later reads use the same object.
			activity.showLimitation(activity.limitation);
		}
	}

	@Override
	protected void onErrorResult(ErrorResult e) {
		activity.showToast("获取提现信息失败：" + e.getErrorMessage());
	}

	@Override
	protected void showLoading(boolean isShow) {
		
	}
}
