/*
 * Runs the Weixin bind-login request on behalf of WeixinBindLoginListener. Success passes the user
 * to onWeixinAuthed, sets result -1, shows a toast, sets finishAllowed and finishes. Error 2009
 * opens a two-option dialog handled by BindConflictDialogListener. Other errors show a toast.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpcard.task.WXBindLoginRequest;

class WeixinBindLoginCallback extends WXBindLoginRequest {

	final WeixinBindLoginListener listener;

	WeixinBindLoginCallback(WeixinBindLoginListener listener0) {
		this.listener = listener0;
	}

	@Override
	public void onDataReceived(MartianRPUser object) {
		MartianRPUser user = object;
		handleUser(user);
	}

	@Override
	public void onResultError(ErrorResult e) {
		this.listener.activity.loadingView.setVisibility(View.GONE);
		// 2009: this Weixin account is already bound to another phone number
		if (e.getErrorCode() == 2009) {
			// The handler keeps this callback so it can reach the bind activity through listener.
			Dialogs.TwoOptionsListener l = new BindConflictDialogListener(this);
			Dialogs.showTwoOptionsSimpleDialog(this.listener.activity, this.listener.activity.loadingView, "温馨提示",
			"该微信已绑定其他手机号,是否直接使用微信登录",
			"放弃", "直接登录", l);
		} else {
			this.listener.activity.showToast("登录失败" + e.toString());
		}
	}

	@Override
	protected void showLoading(boolean isShow) {
		// Unlike the login callbacks, no hint text is set; false does nothing.
		if (isShow) {
			this.listener.activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void handleUser(MartianRPUser user) {
		this.listener.activity.onWeixinAuthed(user);
		this.listener.activity.loadingView.setVisibility(View.GONE);
		this.listener.activity.setResult(-1);
		this.listener.activity.showToast("登录成功");
		// finishAllowed is set before finish(), the same order both dialog listeners use.
		this.listener.activity.finishAllowed = true;
		this.listener.activity.finish();
	}
}
