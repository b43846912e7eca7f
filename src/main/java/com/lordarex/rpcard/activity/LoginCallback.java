/*
 * Finishes the phone login. While the request runs it shows a loading overlay with a hint. On
 * success it hands the user to the login activity, sets the result and finishes. Error 2008 opens
 * the Weixin bind screen with the typed phone number, and any other error becomes a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.PhoneLoginRequest;

class LoginCallback extends PhoneLoginRequest {


	final MartianLoginActivity activity;

	LoginCallback(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onDataReceived(MartianRPUser object) {
		MartianRPUser user = object;
		handleUser(user);
	}

	@Override
	public void onResultError(ErrorResult e) {
		// The overlay is hidden first, before the error is handled either way.
		this.activity.loadingView.setVisibility(View.GONE);
		// 2008: no user for this phone yet, continue with Weixin binding
		if (e.getErrorCode() == 2008) {
			MartianBindWeixinActivity.launchBindWeixin(this.activity, 10004, activity.phoneEdit.getText()
	        .toString());
		} else {
			this.activity.showToast(e.toString());
		}
	}

	@Override
	protected void showLoading(boolean isShow) {
		// false changes nothing here; the overlay is hidden in handleUser and onResultError
		// instead.
		if (isShow) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
			this.activity.loadingHint.setText("登录中...");
		}
	}

	public void handleUser(MartianRPUser user) {
		this.activity.handleLoginResult(user);
		this.activity.loadingView.setVisibility(View.GONE);
		// -1 is Activity.RESULT_OK, which tells the caller that the login succeeded.
		this.activity.setResult(-1);
		this.activity.showToast("登录成功");
		this.activity.finish();
	}
}
