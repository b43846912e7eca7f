/*
 * Handles the two buttons of a dialog on MartianBindWeixinActivity. The first sets finishAllowed
 * and then closes the activity. The second starts Weixin authorization with true.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.rpauth.util.Dialogs;

class BindDialogListener implements Dialogs.TwoOptionsListener {

	final MartianBindWeixinActivity activity;

	BindDialogListener(MartianBindWeixinActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onFirstOption() {
		this.activity.finishAllowed = true;
		this.activity.finish();
	}

	@Override
	public void onSecondOption() {
		activity.requestWeixinAuth(true);
	}
}
