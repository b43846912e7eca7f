/*
 * Asks the user to link a Weixin account, keeping the phone passed in by launchBindWeixin across
 * recreation. OnBindWeixinClick starts a Weixin login; onWeixinAuthed stores the returned AuthInfo
 * in RPAuth and then fetches the account through WithdrawHelper. finish is guarded by
 * finishAllowed: while it is false, finishing shows a keep-or-give-up dialog instead of closing.
 */
package com.lordarex.rpcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianBindWeixinActivity extends MartianActivity {
	String phone;
	View loadingView;
	/**
	 * Set true only when the phone is invalid; every other finish() call goes through the dialog.
	 */
	boolean finishAllowed = false;
	
	public static void launchBindWeixin(MartianActivity activity, int requestCode, String phone) {
		Intent intent = new Intent(activity,
				MartianBindWeixinActivity.class);
		intent.putExtra("PHONE", phone);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("PHONE", phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.martian_activity_bind_weixin);
		setBackable(true);
		setBackable(true);

		if (savedInstanceState != null) {
			phone = savedInstanceState.getString("PHONE");
		} else {
			phone = getIntent().getStringExtra("PHONE");
		}
		
		// finishAllowed is set first, otherwise the overridden finish() would show the dialog
		// instead of closing.
		if(StringUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)){
			finishAllowed = true;
			showToast("手机号有误");
			finish();
		}
		loadingView = findViewById(R.id.login_loading);
	}

	void onWeixinAuthed(AuthInfo authInfo) {
		RPAuth.getInstance().setAuthInfo(authInfo);
		bindAccount();
	}

	private void bindAccount() {
		WithdrawHelper.fetchAccount(this, new BindWeixinEmptyCallback(this));
	}

	public void OnBindWeixinClick(View v) {
		requestWeixinAuth(true);
	}

	/**
	 * isFromUser is handed to the listener; the button path always passes true.
	 */
	public void requestWeixinAuth(boolean isFromUser) {
		WeixinShareManager.getInstance().login(new WeixinBindLoginListener(this, isFromUser));
	}

	@Override
	public void finish() {
		if(!finishAllowed){
			Dialogs.showTwoOptionsSimpleDialog(this,
					loadingView, "温馨提示", "未绑定微信将无法完成登录", "放弃绑定", "继续绑定",
					new BindDialogListener(this));
		}else{
			super.finish();
		}
		
	}
}
