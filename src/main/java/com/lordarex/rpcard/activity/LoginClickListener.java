/*
 * Starts QQ login when its view is tapped. It shows the progress bar, then hands login to the QQ
 * API with a QqLoginListener, which reaches back through this object for the activity, bar and
 * session.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.RPAuth;

class LoginClickListener implements View.OnClickListener {

	final MartianPopupLoginActivity activity;
	final ProgressBar progressBar;
	final RPAuth session;
	
	LoginClickListener(MartianPopupLoginActivity activity,
			ProgressBar progressBar, RPAuth session) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		progressBar.setVisibility(View.VISIBLE);
		QQAPIInstance.getInstance().startLogin(activity, new QqLoginListener(this));
	}

}
