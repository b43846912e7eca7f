/*
 * Click handler that asks MartianLoginActivity for a captcha with true; PhoneCodeCallback makes
 * the same call with false.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

class LoginClickListener2 implements View.OnClickListener {

	final MartianLoginActivity activity;

	LoginClickListener2(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onClick(View v) {
		this.activity.requestCaptcha(true);
	}

}
