/*
 * Final step of the WeChat invite path, acting as the register request. Success stores the user on
 * the session through the activity, hides the bar, sets RESULT_OK and finishes. Failure hides the
 * bar, shows a toast and finishes without a result.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.WXInviteRegisterRequest;
import com.lordarex.libcomm.result.ErrorResult;

class WxInviteLoginRequestCallback extends WXInviteRegisterRequest {
	 
	/**
	 * parent.parent is the WxInviteLoginClickListener that holds the activity, progress bar and
	 * session.
	 */
	final WxInviteLoginCallback parent;

	WxInviteLoginRequestCallback(WxInviteLoginCallback wxInviteLoginCallback) {
		this.parent = wxInviteLoginCallback;
	}

	@Override
	public void onDataReceived(MartianRPUser result) {
		handleLoginSuccess(result);
	}
	
	public void handleLoginSuccess(MartianRPUser user){
		parent.parent.activity.loginWithAccount(user,
				parent.parent.session);
		parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.activity.setResult(Activity.RESULT_OK);
		parent.parent.activity.showToast("登录成功");
		parent.parent.activity.finish();
	}

	@Override
	public void onResultError(ErrorResult error) {
		parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.activity.showToast("登录失败，请重试");
		parent.parent.activity.finish();
	}

	@Override
	protected void showLoading(boolean cancelable) {
		if(!cancelable){
			parent.parent.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
