/*
 * Weixin login listener for the withdraw activity. A received auth code goes into the params of a
 * new WeixinBindTask, which runs in parallel to bind the account. Cancel shows a toast that
 * binding was cancelled; an error shows a failure toast with the error text appended.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpcard.request.MartianWXBindLoginParams;
import com.lordarex.rpcard.task.WXBindLoginRequest;
import com.maritan.libweixin.WeixinShareManager;

class WeixinBindCallback implements WeixinShareManager.WeixinLoginListener {
    final MartianWithdrawActivity activity;

    WeixinBindCallback(MartianWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        WXBindLoginRequest task = new WeixinBindTask(this);
        ((MartianWXBindLoginParams) task.getParams()).setWx_code(code);
        task.executeParallel();
    }

    @Override
    public void onCancel() {
        activity.showToast("绑定取消");
    }

    @Override
    public void onError(String error) {
        activity.showToast("绑定失败" + error);
    }
}
