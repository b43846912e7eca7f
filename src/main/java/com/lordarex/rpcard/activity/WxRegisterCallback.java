/*
 * Handles the WeChat login result when no inviter was typed. The received code goes into a plain
 * register request, and WxRegisterRequestCallback handles its result.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.maritan.libweixin.WeixinShareManager.WeixinLoginListener;
import com.lordarex.rpcard.task.WXRegisterRequest;
import com.lordarex.rpcard.request.MartianWXRegisterParams;

class WxRegisterCallback implements WeixinLoginListener {

	final WxInviteLoginClickListener parent;

	WxRegisterCallback(
			WxInviteLoginClickListener wxInviteLoginClickListener) {
		this.parent = wxInviteLoginClickListener;
	}

	@Override
	public void onCodeReceived(String wxCode) {
		WXRegisterRequest register = new WxRegisterRequestCallback(this);
		((MartianWXRegisterParams) register.getParams()).setWx_code(wxCode);
		register.executeParallel();
	}

	/**
	 * Cancel hides the bar and shows a toast but keeps the activity open; onError also finishes
	 * it.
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
