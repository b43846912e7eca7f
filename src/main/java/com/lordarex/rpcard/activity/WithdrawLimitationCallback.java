/*
 * Applies the withdraw limits fetched by a WithdrawLimitationTask to the Alipay withdraw activity.
 * A received result is stored on the activity, and each part that has content is shown: the rules
 * text as a hint, the amount list as options, and a positive monthly total. An error becomes a
 * toast that includes the server's message.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.WithdrawLimitationTask;
import com.lordarex.rpcard.response.WithdrawLimitation;
import com.ta.utdid2.android.utils.StringUtils;

class WithdrawLimitationCallback extends WithdrawLimitationTask {
	final MartianAlipayWithdrawActivity activity;
	
	WithdrawLimitationCallback(final MartianAlipayWithdrawActivity activity,
			final MartianActivity context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onDataReceived(WithdrawLimitation result) {
		applyLimitation(result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}
	
	@Override
	protected void onErrorResult(ErrorResult error) {
		activity.showToast("获取提现信息失败：" + error.getErrorMsg());
	}
	
	public void applyLimitation(WithdrawLimitation withdrawLimitation) {
		// A null result leaves the activity's previous withdrawLimitation and its views untouched.
		if (withdrawLimitation == null) {
			return;
		}
		// Stored before the display calls, because showAmountOptions is handed this field and must
		// see the new value.
		activity.withdrawLimitation = withdrawLimitation;
		if (!StringUtils.isEmpty(withdrawLimitation.getMoneyRules())){
			activity.showHint(withdrawLimitation.getMoneyRules());
		}
		// Options are shown only for a non-null, non-empty list; an empty list leaves the earlier
		// options in place.
		if (withdrawLimitation.getMoneyList() != null && withdrawLimitation.getMoneyList().size() > 0) {
			activity.showAmountOptions(activity.withdrawLimitation); 
		}
		// Zero or negative monthly totals show nothing: 0 is skipped, while 50 is passed to
		// showMonthWithdrawn.
		if (withdrawLimitation.getWithdrawMoneyMonthly() > 0) {
			activity.showMonthWithdrawn(withdrawLimitation.getWithdrawMoneyMonthly());
		}
	}
}
