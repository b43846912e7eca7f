/*
 * Submits an Alipay withdraw order for the withdraw activity. A returned order goes to
 * onWithdrawResult with method 0, the code the popup and radio listeners use for Alipay. An error
 * shows a withdraw failure toast with the server message and hides the loading view.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.authtask.WithdrawMoneyAlipayTask;

class WithdrawAlipayOrderTask extends WithdrawMoneyAlipayTask {
    final MartianWithdrawActivity activity;

    WithdrawAlipayOrderTask(MartianWithdrawActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RPWithdrawOrder result) {
        submitOrder(result);
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
        activity.showToast("提现失败：" + err.getErrorMsg());
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    public void submitOrder(final RPWithdrawOrder order) {
        activity.onWithdrawResult(0, order);
    }
}
