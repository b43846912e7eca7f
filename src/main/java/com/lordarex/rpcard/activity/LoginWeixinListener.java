/*
 * Receives the Weixin authorization result for MartianLoginActivity. A code starts a
 * LoginWeixinCallback request with that code set in its params. Cancel or error hides the overlay
 * and shows a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.rpcard.task.WXBindLoginRequest;
import com.lordarex.rpcard.request.MartianWXBindLoginParams;
import com.maritan.libweixin.WeixinShareManager;

class LoginWeixinListener implements WeixinShareManager.WeixinLoginListener {

	final MartianLoginActivity activity;

	LoginWeixinListener(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onCodeReceived(String code) {
		// Only the Weixin code is set on the params; WeixinBindLoginListener can also add a phone.
		WXBindLoginRequest task = new LoginWeixinCallback(this);
		((MartianWXBindLoginParams) task.getParams()).setWx_code(code);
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
