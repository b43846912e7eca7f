/*
 * Completes the WeChat login started by WxLoginCallback, acting as the invite-register request.
 * Success stores the user through the activity with the host's rpAuthHelper, hides the bar, sets
 * RESULT_OK and finishes.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.WXInviteRegisterRequest;
import com.lordarex.libcomm.result.ErrorResult;

class WxLoginRequestCallback extends WXInviteRegisterRequest {

	final WxLoginCallback parent;
	
	WxLoginRequestCallback(WxLoginCallback wxLoginCallback) {
		this.parent = wxLoginCallback;
	}

	@Override
	public void onDataReceived(MartianRPUser result) {
		handleLoginSuccess(result);
	}
	
	public void handleLoginSuccess(MartianRPUser user){
		parent.host.activity.loginWithAccount(user,
				parent.host.rpAuthHelper);
		parent.host.progressBar.setVisibility(View.GONE);
		parent.host.activity.setResult(Activity.RESULT_OK);
		parent.host.activity.showToast("登录成功");
		parent.host.activity.finish();
	}

	/**
	 * An error appends the server's message to the failure toast and finishes without a result.
	 */
	@Override
	public void onResultError(ErrorResult error) {
		parent.host.progressBar.setVisibility(View.GONE);
		parent.host.activity.showToast("登录失败" + error.getErrorMsg());
		parent.host.activity.finish();
	}

	@Override
	protected void showLoading(boolean cancelable) {
		if(!cancelable){
			parent.host.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
