/*
 * Takes the captcha token returned by PhoneCodeCaptchaRequest. The login activity turns the token
 * into a URL and loads it, together with the bindWeixin flag fixed at construction. Request errors
 * are shown as a toast.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.PhoneCodeCaptchaRequest;
import com.lordarex.rpcard.response.PhoneCodeCaptchaResponse;
import com.ta.utdid2.android.utils.StringUtils;

class CaptchaResponseCallback extends PhoneCodeCaptchaRequest {

	final MartianLoginActivity activity;
	final boolean bindWeixin;

	CaptchaResponseCallback(MartianLoginActivity activity0, boolean bindWeixin0) {
		this.activity = activity0;
		this.bindWeixin = bindWeixin0;
	}

	@Override
	public void onDataReceived(PhoneCodeCaptchaResponse object) {
		PhoneCodeCaptchaResponse response = object;
		handleCaptchaResponse(response);
	}

	@Override
	public void onResultError(ErrorResult e) {
		this.activity.showToast(e.toString());
	}

	@Override
	protected void showLoading(boolean isShow) {
	}

	public void handleCaptchaResponse(PhoneCodeCaptchaResponse response) {
		// A null response or an empty token does nothing: no captcha loads and no message appears.
		if (response != null && !StringUtils.isEmpty(response.getToken())) {
			String captchaURL = this.activity.buildCaptchaUrl(response.getToken());
			this.activity.loadCaptcha(captchaURL, this.bindWeixin);
		}
	}
}
