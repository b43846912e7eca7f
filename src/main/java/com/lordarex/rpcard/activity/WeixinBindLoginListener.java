/*
 * Receives the Weixin authorization result on the bind screen. A code builds a
 * WeixinBindLoginCallback request with that code, adds the activity's phone when bindOnLogin is
 * true, and runs it. Cancel or error hides the overlay and shows a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.rpcard.task.WXBindLoginRequest;
import com.lordarex.rpcard.request.MartianWXBindLoginParams;
import com.maritan.libweixin.WeixinShareManager;

class WeixinBindLoginListener implements WeixinShareManager.WeixinLoginListener {

	final MartianBindWeixinActivity activity;
	/**
	 * Fixed at construction; it decides whether the request carries the activity's phone.
	 */
	final boolean bindOnLogin;

	WeixinBindLoginListener(MartianBindWeixinActivity activity0, boolean bindOnLogin0) {
		this.activity = activity0;
		this.bindOnLogin = bindOnLogin0;
	}

	@Override
	public void onCodeReceived(String code) {
		WXBindLoginRequest task = new WeixinBindLoginCallback(this);
		((MartianWXBindLoginParams) task.getParams()).setWx_code(code);
		// With bindOnLogin false, only the Weixin code is sent.
		if (bindOnLogin) {
			((MartianWXBindLoginParams) task.getParams()).setPhone(activity.phone);
		}
		task.executeParallel();
	}

	@Override
	public void onCancel() {
		activity.loadingView.setVisibility(View.GONE);
		activity.showToast("登录取消");
	}

	@Override
	public void onError(String error) {
		activity.loadingView.setVisibility(View.GONE);
		activity.showToast("登录失败" + error);
	}
}
