/*
 * Receives the WeChat login outcome for the empty-input path of WxBindClickListener and reaches
 * the popup activity and progress bar through that listener's fields. A received code is sent to
 * the server in a WxBindLoginTask. Cancel hides the spinner and keeps the popup open, while an
 * error hides it, shows a toast and closes the popup.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.rpcard.request.MartianWXBindLoginParams;
import com.lordarex.rpcard.task.WXBindLoginRequest;

class WxBindCallback implements WeixinShareManager.WeixinLoginListener {

    final WxBindClickListener bindClick;

    WxBindCallback(WxBindClickListener bindClick) {
        this.bindClick = bindClick;
    }

    @Override
    public void onCodeReceived(String code) {
        WXBindLoginRequest task = new WxBindLoginTask(this);
        ((MartianWXBindLoginParams)task.getParams()).setWx_code(code);
        task.executeParallel();
    }

    @Override
    public void onCancel() {
        bindClick.progressBar.setVisibility(View.GONE);
        bindClick.activity.showToast("登录取消");
    }

    @Override
    public void onError(String errMsg) {
        bindClick.progressBar.setVisibility(View.GONE);
        bindClick.activity.showToast("登录失败" + errMsg);
        bindClick.activity.finish();
    }

}
