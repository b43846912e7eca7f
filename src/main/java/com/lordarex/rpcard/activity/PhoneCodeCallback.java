/*
 * Handles the phone-code request. While it runs, the overlay shows a sending hint. On success it
 * hides the overlay, shows a toast and calls postUiUpdate. Error 2006 asks for a captcha instead
 * of showing the error; other errors become a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.PhoneCodeRequest;
import com.lordarex.rpcard.response.PhoneCodeResponse;

class PhoneCodeCallback extends PhoneCodeRequest {


	final MartianLoginActivity activity;

	PhoneCodeCallback(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onDataReceived(PhoneCodeResponse object) {
		PhoneCodeResponse phoneCodeResponse = object;
		handleResponse(phoneCodeResponse);
	}

	@Override
	public void onResultError(ErrorResult e) {
		this.activity.loadingView.setVisibility(View.GONE);
		// 2006: a captcha has to be solved before the code is sent
		if (e.getErrorCode() == 2006) {
			// Passes false where LoginClickListener2 passes true.
			activity.requestCaptcha(false);
		} else {
			activity.showToast(e.toString());
		}
	}

	@Override
	protected void showLoading(boolean isShow) {
		// false leaves the overlay alone; both result paths hide it.
		if (isShow) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
			this.activity.loadingHint.setText("验证码发送中...");
		}
	}

	public void handleResponse(PhoneCodeResponse response) {
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.showToast("获取验证码成功！");
		this.activity.postUiUpdate();
	}
}
