/*
 * Second step of QQ login. On success it asks the QQ API for the user's profile, passing a
 * QqUserInfoListener that carries the auth. Cancel hides the progress bar and shows a toast; an
 * error also closes the activity.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.libqq.QQAuth;

class QqLoginListener implements QQAPIInstance.OnLoginListener {

	final LoginClickListener parent;

	QqLoginListener(LoginClickListener loginClickListener) {
		this.parent = loginClickListener;
	}

	@Override
	public void onLoginSuccess(QQAuth auth) {
		QQAPIInstance.getInstance().getUserInfo(parent.activity, new QqUserInfoListener(this, auth));
	}

	@Override
	public void onLoginCancelled() {
		parent.progressBar.setVisibility(View.GONE);
		parent.activity.showToast("登录取消");
	}

	@Override
	public void onLoginError(int errCode, String msg) {
		parent.progressBar.setVisibility(View.GONE);
		parent.activity.showToast("登录失败，请重试");
		parent.activity.finish();
	}

}
