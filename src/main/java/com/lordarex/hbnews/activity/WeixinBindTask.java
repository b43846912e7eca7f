/*
 * Request that binds the Weixin account using the code set by WeixinBindCallback, and reports
 * through the withdraw activity's toasts. Success shows a plain success message and does not read
 * the returned user; an error appends the server message.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.WXBindLoginRequest;

class WeixinBindTask extends WXBindLoginRequest {
    final WeixinBindCallback parent;

    WeixinBindTask(WeixinBindCallback weixinBindCallback) {
        this.parent = weixinBindCallback;
    }

    @Override
    public void onDataReceived(MartianRPUser result) {
        onBindSuccess(result);
    }

    public void onBindSuccess(MartianRPUser rpUser) {
        parent.activity.showToast("绑定微信成功");
    }

    @Override
    public void onResultError(ErrorResult result) {
        parent.activity.showToast("绑定失败" + result.getErrorMsg());
    }

    @Override
    protected void showLoading(boolean loading) {

    }
}
