/*
 * Final step of QQ login, acting as the register request itself. It reaches the activity, progress
 * bar and session through parent.parent.parent: QqUserInfoListener, then QqLoginListener, then
 * LoginClickListener.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.RPUserRegisterRequest;
import com.lordarex.libcomm.result.ErrorResult;

class QqLoginRequestCallback extends RPUserRegisterRequest {

	final QqUserInfoListener parent;

	QqLoginRequestCallback(QqUserInfoListener qqUserInfoListener) {
		this.parent = qqUserInfoListener;
	}

	@Override
	public void onDataReceived(MartianRPUser result) {
		handleLoginSuccess(result);
	}
	
	/**
	 * Stores the account on the session through the activity, hides the bar, shows a toast, and
	 * calls setResult with RESULT_OK before finish so the result is delivered.
	 */
	public void handleLoginSuccess(MartianRPUser user){
		parent.parent.parent.activity.loginWithAccount(user,
				parent.parent.parent.session);
		parent.parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.parent.activity.showToast("登录成功");
		parent.parent.parent.activity.setResult(Activity.RESULT_OK);
		parent.parent.parent.activity.finish();
	}

	/**
	 * A failure finishes the activity without setting a result.
	 */
	@Override
	public void onResultError(ErrorResult error) {
		parent.parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.parent.activity.showToast("登录失败，请重试");
		parent.parent.parent.activity.finish();
	}

	@Override
	protected void showLoading(boolean cancelable) {
		if(!cancelable){
			parent.parent.parent.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
