/*
 * Popup login dialog where only WeChat login stays visible. The QQ button is hidden but still gets
 * a listener, and the WeChat button gets the progress bar, the invite-code box and the RPAuth
 * singleton. The invite box is hidden while authentication is in progress. Each activity result is
 * forwarded to RPAuth before the default handling.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.R;

public class MartianPopupLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_login_dialog);
		View qqLoginBtn = findViewById(R.id.account_login_qq);
		View wxLoginBtn = findViewById(R.id.account_login_wx);
		EditText inviteCodeBox = (EditText) findViewById(R.id.login_invitecode);

		// QQ登陆隐藏
		qqLoginBtn.setVisibility(View.GONE);
		// Widens the only remaining button with 128 px of padding on each side; setPadding works
		// in pixels, not dp.
		wxLoginBtn.setPadding(128, 8, 128, 8);

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.login_progressbar);
		final RPAuth account = RPAuth.getInstance();
		if (account.isAuthenticating()) {
			// An authentication already in progress makes the invite code irrelevant, so its box
			// is removed.
			inviteCodeBox.setVisibility(View.GONE);
		}
		// 第三方登陆
		qqLoginBtn.setOnClickListener(new LoginClickListener(this, progressBar, account));

		// 微信登陆
		wxLoginBtn.setOnClickListener(new WxInviteLoginClickListener(this, progressBar, inviteCodeBox, account));

	}


	public void showToast(String message) {
		// Falls back to the unknown_error string when the message is null or empty.
		Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message, Toast.LENGTH_SHORT).show();
	}

	final void loginWithAccount(AuthInfo accountInfo, RPAuth account) {
		// Only stores the info on the given RPAuth; it sets no result and does not close the
		// popup.
		account.setAuthInfo(accountInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the QQ login (RPAuth.onActivityResult2) before the default handling.
		RPAuth.onActivityResult2(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


}
