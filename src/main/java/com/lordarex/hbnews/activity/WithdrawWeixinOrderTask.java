/*
 * Submits a Weixin money withdraw order and passes a returned order to onWithdrawResult with
 * method 4. On error the loading view is hidden first; error code 2004 then asks the user to bind
 * Weixin and starts Weixin setup, and other codes show a failure toast with the server message.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.authtask.WithdrawMoneyWeixinTask;

class WithdrawWeixinOrderTask extends WithdrawMoneyWeixinTask {
    final MartianWithdrawActivity activity;

    WithdrawWeixinOrderTask(MartianWithdrawActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RPWithdrawOrder result) {
        submitOrder(result);
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
        activity.loadingView.setVisibility(View.GONE);
        // Only code 2004 calls initWeixin. Hiding the loading view comes first, so both branches
        // leave it gone.
        if (err.getErrorCode() == 2004) {
            activity.showToast("请先绑定微信");
            activity.initWeixin();
        } else {
            activity.showToast("提现失败：" + err.getErrorMsg());
        }
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    public void submitOrder(final RPWithdrawOrder order) {
        activity.onWithdrawResult(4, order);
    }
}
