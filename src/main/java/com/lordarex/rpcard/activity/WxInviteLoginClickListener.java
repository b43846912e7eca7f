/*
 * Starts WeChat login from the login screen after showing the progress bar. It takes the
 * invite-register path when the inviter field has text, and the plain register path when the field
 * is missing or empty.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.rpauth.RPAuth;
import com.ta.utdid2.android.utils.StringUtils;

class WxInviteLoginClickListener implements View.OnClickListener {

	final MartianPopupLoginActivity activity;
	final ProgressBar progressBar;
	final EditText inviterInput;
	final RPAuth session;
	
	WxInviteLoginClickListener(MartianPopupLoginActivity activity,
			ProgressBar progressBar, EditText inviterInput,
			RPAuth session) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.inviterInput = inviterInput;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		progressBar.setVisibility(View.VISIBLE);
		if (inviterInput != null && !StringUtils.isEmpty(inviterInput.getText().toString())) {
			Long inviter = null;
			// Example: "123" gives 123. Non-numeric text such as "abc" leaves inviter null, and
			// the next check turns that into 0, so the invite path still runs, with inviter 0.
			try {
				inviter = Long.parseLong(inviterInput.getText().toString());
			} catch (NumberFormatException e) {
			}
			if(inviter==null){
				inviter=0l;
			}
			WeixinShareManager.getInstance().login(new WxInviteLoginCallback(this, inviter));
		} else {
			WeixinShareManager.getInstance().login(new WxRegisterCallback(this));
		}
	}
	

}
