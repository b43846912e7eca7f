/*
 * Handles the order loader result for the withdraw activity. The untyped result is cast to
 * RPWithdrawOrder and passed to onWithdrawResult with method 0. An error shows a withdraw failure
 * toast with the server message and hides the loading view.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.authtask.WithdrawOrderLoader;

class WithdrawCashOrderTask extends WithdrawOrderLoader {
    final MartianWithdrawActivity activity;

    WithdrawCashOrderTask(MartianWithdrawActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object result) {
        // A result of another type throws ClassCastException, while null passes the cast
        // unchanged.
        submitOrder((RPWithdrawOrder) result);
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
