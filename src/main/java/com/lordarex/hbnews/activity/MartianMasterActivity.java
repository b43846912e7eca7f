/*
 * Lets a logged-in user bind an inviter by invite code and see both the bound inviter and their
 * own invite code. onCreate binds the views, then runs both refreshes, and each refresh returns
 * early without an RP login. The inviter lookup and the binding run as parallel callbacks built
 * with this activity, and results come back through showMessage and showInviter, which post
 * runnables to the UI thread. Codes 10104 and 10103 are passed to the QQ API instance, and 10001
 * with RESULT_OK repeats both refreshes.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.request.auth.MartianBindInviterParams;

import de.hdodenhof.circleimageview.CircleImageView;

public class MartianMasterActivity extends MartianActivity {

  private EditText inviteCodeInput;
  View bindInviterView;
  View inviterView;
  View bindInviterContainer;
  TextView bindInviterHint;

  CircleImageView inviterHeader;
  TextView inviterNickname;
  private TextView myInviteCodeText;
  private AuthInfo user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_master);
    handleTransparentSystemBar(true);
    setBackable(true);
    inviteCodeInput = (EditText) findViewById(R.id.invite_code);
    bindInviterView = (View) findViewById(R.id.invite_bind_inviter);
    inviterView = (View) findViewById(R.id.inviter_view);
    bindInviterContainer = (View) findViewById(R.id.bind_inviter_view);
    bindInviterHint = (TextView) findViewById(R.id.invite_bind_hint);
    inviterHeader = (CircleImageView) findViewById(R.id.inviter_header);
    inviterNickname = (TextView) findViewById(R.id.inviter_nickname);
    myInviteCodeText = (TextView) findViewById(R.id.my_invite_code);
    refreshInviter();
    refreshMyInviteCode();
  }

  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10104 ||
        requestCode == 10103) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 10001 && resultCode == RESULT_OK) {
      refreshInviter();
      refreshMyInviteCode();
    }
    // super runs for every request code, including the two forwarded to the QQ API instance.
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void refreshInviter() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      return;
    }
    MasterUserCallback callback = new MasterUserCallback(this, this);
    callback.executeParallel();
  }

  public void OnBindInviterClick(View view) {
    // A logged-out user is sent to login and the method returns before reading the input. An empty
    // code ("邀请码不能为空") is rejected locally, so no request goes out.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(this);
      showToast("请先登录");
      return;
    }
    if (StringUtil.isEmpty(inviteCodeInput.getText().toString())) {
      showToast("邀请码不能为空");
      return;
    }

    InviterBonusCallback inviterBonusCallback = new InviterBonusCallback(this, this);
    // The cast requires the callback's params to be MartianBindInviterParams. The code must be set
    // before executeParallel so it is part of the request.
    MartianBindInviterParams params = (MartianBindInviterParams) inviterBonusCallback.getParams();
    params.setInviteCode(inviteCodeInput.getText().toString());
    inviterBonusCallback.executeParallel();
  }

  public void showMessage(String message) {
    // Results that arrive after the activity began closing are dropped, so nothing is posted to a
    // screen that is going away; showInviter does the same.
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new ShowBonusDialogRunnable(this, message));
  }

  public void showInviter(MartianRPUser rpUser) {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new MasterInfoRefresher(this, rpUser));
  }

  public void refreshMyInviteCode() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      return;
    }
    user = MartianConfigSingleton.getInstance().rpAuthManager.getAuthInfo();
    if (user == null || user.getUid() == null) {
      return;
    }
    // The shown code is the uid with an "A" in front, e.g. uid 12345 shows as A12345. A missing
    // auth info or uid leaves the text as it was.
    myInviteCodeText.setText("A" + user.getUid().toString());
  }
}
