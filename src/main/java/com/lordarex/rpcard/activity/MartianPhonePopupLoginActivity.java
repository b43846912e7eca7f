/*
 * Popup login dialog offering phone and WeChat login. The phone button starts its flow through
 * LoginEntryClickListener. The WeChat button passes the progress bar, the invite-code box and the
 * RPAuth singleton to WxBindClickListener. A RESULT_OK for request 10001 is returned to the caller
 * with a success toast before the popup closes.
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

public class MartianPhonePopupLoginActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_login_dialog_phone);
    View qqLoginBtn = findViewById(R.id.account_login_phone);
    View wxLoginBtn = findViewById(R.id.account_login_wx);
    EditText inviteCodeBox = (EditText) findViewById(R.id.login_invitecode);

    final ProgressBar progressBar = (ProgressBar) findViewById(R.id.login_progressbar);
    final RPAuth account = RPAuth.getInstance();
    // The invite-code box is hidden while RPAuth reports an authentication in progress.
    if (account.isAuthenticating()) {
      inviteCodeBox.setVisibility(View.GONE);
    }
    // 手机号登陆
    qqLoginBtn.setOnClickListener(new LoginEntryClickListener(this));

    // 微信登陆
    wxLoginBtn.setOnClickListener(new WxBindClickListener(this, progressBar, inviteCodeBox, account));

  }


  public void showToast(String message) {
    // Falls back to the unknown_error string when the message is null or empty.
    Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Only stores the info on the given RPAuth; it sets no result and does not close the popup.
   */
  final void loginWithAccount(AuthInfo accountInfo, RPAuth account) {
    account.setAuthInfo(accountInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      showToast("登录成功");
      finish();
    }
    // Results other than a successful 10001 only go through the default handling.
    super.onActivityResult(requestCode, resultCode, data);
  }

}
