package com.lordarex.rpcard.activity;

import android.view.View;

import com.maritan.libweixin.WeixinShareManager.WeixinLoginListener;
import com.lordarex.rpcard.task.WXInviteRegisterRequest;

/**
 * Exchanges the WeChat code through an invite-register request that sets no inviter. Cancel keeps
 * the screen open; an error closes it.
 */
class WxLoginCallback implements WeixinLoginListener {

	final WxBindClickListener host;

	WxLoginCallback(
			WxBindClickListener wxBindClickListener) {
		this.host = wxBindClickListener;
	}

	@Override
	public void onCodeReceived(String wxCode) {
		WXInviteRegisterRequest register = new WxLoginRequestCallback(this);
		register.getParams().setWx_code(wxCode);
		register.executeParallel();
	}

	@Override
	public void onCancel() {
		host.progressBar.setVisibility(View.GONE);
		host.activity.showToast("登录取消");
	}

	@Override
	public void onError(String errorMsg) {
		host.progressBar.setVisibility(View.GONE);
		host.activity.showToast("登录失败" + errorMsg);
		host.activity.finish();
	}
}
