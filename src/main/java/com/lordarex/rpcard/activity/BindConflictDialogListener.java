/*
 * Handles the two buttons of the dialog that WeixinBindLoginCallback shows on error 2009. The
 * first button lets the bind activity finish and closes it. The second starts Weixin auth again
 * with false.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.rpauth.util.Dialogs;

class BindConflictDialogListener implements Dialogs.TwoOptionsListener {

	final WeixinBindLoginCallback callback;

	BindConflictDialogListener(WeixinBindLoginCallback callback0) {
		this.callback = callback0;
	}

	@Override
	public void onFirstOption() {
		this.callback.listener.activity.finishAllowed = true;
		this.callback.listener.activity.finish();
	}

	@Override
	public void onSecondOption() {
		callback.listener.activity.requestWeixinAuth(false);
	}
}
