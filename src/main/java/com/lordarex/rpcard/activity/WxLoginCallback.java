package com.lordarex.rpcard.activity;

import android.view.View;

import com.maritan.libweixin.WeixinShareManager.WeixinLoginListener;
import com.lordarex.rpcard.task.WXInviteRegisterRequest;

/**
 * Exchanges the WeChat code through an invite-register request with the inviter typed in the
 * chooser. Cancel keeps the screen open; an error closes it.
 */
class WxLoginCallback implements WeixinLoginListener {

	final WxBindClickListener host;
	final long inviter;

	WxLoginCallback(
			WxBindClickListener wxBindClickListener, long inviter) {
		this.host = wxBindClickListener;
		this.inviter = inviter;
	}

	@Override
	public void onCodeReceived(String wxCode) {
		WXInviteRegisterRequest register = new WxLoginRequestCallback(this);
		register.getParams().setWx_code(wxCode);
		register.getParams().setInviter(inviter);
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
