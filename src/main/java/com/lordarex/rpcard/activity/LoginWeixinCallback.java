/*
 * Runs the Weixin login request for LoginWeixinListener, whose activity field points at the login
 * screen. Success stores the user, sets result -1, shows a toast and finishes. Failure hides the
 * overlay and shows the error as a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.WXBindLoginRequest;

class LoginWeixinCallback extends WXBindLoginRequest {

	final LoginWeixinListener listener;

	LoginWeixinCallback(LoginWeixinListener listener0) {
		this.listener = listener0;
	}

	@Override
	public void onDataReceived(MartianRPUser object) {
		MartianRPUser user = object;
		handleUser(user);
	}

	@Override
	public void onResultError(ErrorResult e) {
		this.listener.activity.loadingView.setVisibility(View.GONE);
		this.listener.activity.showToast("登录失败" + e.toString());
	}

	@Override
	protected void showLoading(boolean isShow) {
		// false does nothing; the overlay is hidden in handleUser and onResultError.
		if (isShow) {
			this.listener.activity.loadingView.setVisibility(View.VISIBLE);
			this.listener.activity.loadingHint.setText("登录中...");
		}
	}

	public void handleUser(MartianRPUser user) {
		this.listener.activity.handleLoginResult(user);
		this.listener.activity.loadingView.setVisibility(View.GONE);
		// -1 is Activity.RESULT_OK for the caller.
		this.listener.activity.setResult(-1);
		this.listener.activity.showToast("登录成功");
		this.listener.activity.finish();
	}
}
