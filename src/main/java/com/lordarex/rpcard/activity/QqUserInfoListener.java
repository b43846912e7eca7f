/*
 * Turns a QQ profile plus the login's auth into a register request. The profile fields and the
 * openid, access token and pf are copied onto the request params, and the request runs in
 * parallel. QqLoginRequestCallback handles the result.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.libqq.QQAuth;
import com.lordarex.libqq.QQUserInfo;
import com.lordarex.rpcard.task.RPUserRegisterRequest;

class QqUserInfoListener implements QQAPIInstance.QQUserInfoReceiver {

	final QqLoginListener parent;
	final QQAuth auth;

	QqUserInfoListener(QqLoginListener qqLoginListener, QQAuth auth) {
		this.parent = qqLoginListener;
		this.auth = auth;
	}

	@Override
	public void onUserInfoReceived(QQUserInfo info) {
		// The callback object is the request itself, so its params must be filled before
		// executeParallel.
		RPUserRegisterRequest register = new QqLoginRequestCallback(this);
		register.getParams().setCity(info.getCity());
		register.getParams().setCountry(info.getCountry());
		register.getParams().setQQGender(info.getGender());
		register.getParams().setHeader(info.getHeaderUrl());
		register.getParams().setNickname(info.getNickname());
		register.getParams().setProvince(info.getProvince());

		register.getParams().setQq_openid(auth.openid);
		register.getParams().setQq_access_token(auth.access_token);
		register.getParams().setQq_pf(auth.pf);
		register.executeParallel();
	}

	/**
	 * Cancel leaves the activity open, whereas an error also finishes it.
	 */
	@Override
	public void onCancelled() {
		parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.activity.showToast("登录取消");
	}

	@Override
	public void onErrorReceived(int errCode, String msg) {
		parent.parent.progressBar.setVisibility(View.GONE);
		parent.parent.activity.showToast("登录失败，请重试");
		parent.parent.activity.finish();
	}
}
