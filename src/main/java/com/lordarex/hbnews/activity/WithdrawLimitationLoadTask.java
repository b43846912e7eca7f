/*
 * Loads withdraw limits for the withdraw activity. A non-null result on an activity that is not
 * finishing is stored, along with the Alipay and Weixin minimum amounts, and
 * applyWithdrawLimitation then runs on the UI thread. An error shows a toast with the server
 * message and runs the same method on the UI thread.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.WithdrawLimitation;

class WithdrawLimitationLoadTask extends com.lordarex.rpcard.authtask.WithdrawLimitationTask {
    final MartianWithdrawActivity activity;

    WithdrawLimitationLoadTask(MartianWithdrawActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(WithdrawLimitation result) {
        applyLimitation(result);
    }

    public void applyLimitation(WithdrawLimitation limitation) {
        // A finishing activity is skipped so a closing screen is not updated; a null result also
        // leaves the earlier limits in place.
        if (limitation == null || activity.isFinishing()) {
            return;
        }
        activity.withdrawLimitation = limitation;
        activity.alipayMinAmount = limitation.getAlipayMinMoney();
        activity.weixinMinAmount = limitation.getWxpayMinMoney();

        // The fields are set before the UI update is posted, so the runnable sees the new
        // minimums.
        activity.runOnUiThread(new RefreshLimitationRunnable(this));
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
        activity.showToast("获取提现信息失败：" + err.getErrorMsg());
        activity.runOnUiThread(new ResetLimitationRunnable(this));
    }

    @Override
    protected void showLoading(boolean loading) {

    }
}
