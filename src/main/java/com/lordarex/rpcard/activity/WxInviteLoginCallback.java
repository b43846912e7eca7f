/*
 * Handles the WeChat login result for the invite path. A received code is sent together with the
 * inviter id in an invite-register request, and WxInviteLoginRequestCallback handles that
 * request's result.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.maritan.libweixin.WeixinShareManager.WeixinLoginListener;
import com.lordarex.rpcard.task.WXInviteRegisterRequest;

class WxInviteLoginCallback implements WeixinLoginListener {

	final WxInviteLoginClickListener parent;
	final Long inviter;

	WxInviteLoginCallback(WxInviteLoginClickListener wxInviteLoginClickListener,
			Long inviter) {
		this.parent = wxInviteLoginClickListener;
		this.inviter = inviter;
	}

	@Override
	public void onCodeReceived(String wxCode) {
		WXInviteRegisterRequest register = new WxInviteLoginRequestCallback(this);
		register.getParams().setWx_code(wxCode);
		register.getParams().setInviter(inviter);
		register.executeParallel();
	}

	/**
	 * Cancel only hides the bar and shows a toast, keeping the activity open; onError also
	 * finishes it.
	 */
	@Override
	public void onCancel() {
		parent.progressBar.setVisibility(View.GONE);
		parent.activity.showToast("登录取消");
	}

	@Override
	public void onError(String errorMsg) {
		parent.progressBar.setVisibility(View.GONE);
		parent.activity.showToast("登录失败，请重试");
		parent.activity.finish();
	}
}
