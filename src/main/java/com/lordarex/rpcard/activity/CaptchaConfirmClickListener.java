/*
 * Confirm-button handler for the captcha dialog. Empty input gets a toast. Otherwise it asks
 * MartianLoginActivity to request the phone code with the typed captcha and then closes the
 * dialog.
 */
package com.lordarex.rpcard.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.ta.utdid2.android.utils.StringUtils;

class CaptchaConfirmClickListener implements View.OnClickListener {

	final MartianLoginActivity activity;
	final EditText input;
	final DialogFragment dialog;

	CaptchaConfirmClickListener(MartianLoginActivity activity, EditText captchaInput,
			DialogFragment dialog) {
		this.activity = activity;
		this.input = captchaInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// An empty entry returns before requesting or dismissing, so the dialog stays open for
		// another try.
		if (StringUtils.isEmpty(this.input.getText().toString())) {
			this.activity.showToast("验证码不能为空");
			return;
		}
		this.activity.requestPhoneCode(this.input.getText().toString());
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
