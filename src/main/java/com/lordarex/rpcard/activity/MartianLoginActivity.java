/*
 * Phone login screen. A verification code is requested for a validated phone number, and a
 * 60-second style countdown on the code button blocks repeat requests. Login sends the phone and
 * code, stores the returned auth info in RPAuth, then fetches the account through WithdrawHelper.
 * When the server asks for a captcha, a dialog shows the captcha image, and a later request can
 * reuse that dialog and just reload the image. WeChat login is offered as well, and a RESULT_OK
 * for request 10004 closes the screen with success.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.maritan.libweixin.WeixinShareManager;
import com.maritan.util.StringUtil;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.lordarex.rpcard.request.MartianPhoneLoginParams;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeCaptchaParams;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeParams;
import com.lordarex.rpcard.task.PhoneCodeCaptchaRequest;
import com.lordarex.rpcard.task.PhoneCodeRequest;
import com.lordarex.rpcard.task.PhoneLoginRequest;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianLoginActivity extends MartianActivity {

  private TextView phoneCodeButton;
  EditText phoneEdit;
  private EditText codeEdit;

  View loadingView;
  TextView loadingHint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置透明状态栏
    setContentView(R.layout.martian_activity_login);
    handleTransparentSystemBar(true);
    handleDarkSystemBar();

    loadingView = findViewById(R.id.login_loading);
    loadingHint = (TextView) findViewById(R.id.loading_hint);

    phoneEdit = (EditText) findViewById(R.id.login_phone);
    codeEdit = (EditText) findViewById(R.id.login_password);
    phoneCodeButton = (TextView) findViewById(R.id.request_phone_code);
  }


  public void OnPhoneCodeClick(View v) {
    if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
      showToast("手机号码不能为空");
      return;
    }
    if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString())) {
      showToast("错误的手机号格式");
      return;
    }
    // While the countdown is running, a new request is blocked and the remaining seconds are
    // shown.
    if (countdown > 0) {
      showToast(countdown + "秒后重新获取");
      return;
    }
    // The first request carries no captcha.
    requestPhoneCode("");
  }

  public void requestPhoneCode(String captcha) {
    PhoneCodeRequest task = new PhoneCodeCallback(this);
    ((MartianRequestPhoneCodeParams) task.getParams()).setPhone(phoneEdit.getText().toString());
    // The captcha parameter is set only when a non-empty value is passed.
    if (!StringUtils.isEmpty(captcha)) {
      ((MartianRequestPhoneCodeParams) task.getParams()).setCaptcha(captcha);
    }
    task.executeParallel();
  }

  public void OnLoginClick(View v) {
    if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
      showToast("手机号码不能为空");
      return;
    }
    if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString())) {
      showToast("错误的手机号格式");
      return;
    }
    if (StringUtil.isEmpty(codeEdit.getText().toString())) {
      showToast("验证码不能为空");
      return;
    }

    PhoneLoginRequest task = new LoginCallback(this);
    ((MartianPhoneLoginParams) task.getParams()).setPhone(phoneEdit.getText().toString());
    ((MartianPhoneLoginParams) task.getParams()).setCode(codeEdit.getText().toString());
    task.executeParallel();
  }


  /**
   * Stores the auth info in the RPAuth singleton first, then fetches the account.
   */
  void handleLoginResult(AuthInfo authInfo) {
    RPAuth rpAuth = RPAuth.getInstance();
    rpAuth.setAuthInfo(authInfo);

    startLoginFlow();
  }

  private void startLoginFlow() {
    WithdrawHelper.fetchAccount(this, new LoginAccountEmptyCallback(this));
  }

  public void OnWxLgoinClick(View view) {
    WeixinShareManager.getInstance().login(new LoginWeixinListener(this));
  }

  static int countdownSeconds = 60;
  private CountdownRunnable countdownTask = new CountdownRunnable();
  /**
   * Seconds left before another code may be requested; 0 means a request is allowed.
   */
  private int countdown = 0;

  /**
   * Runs the countdown. A positive value relabels the button and schedules one tick a second
   * later, which calls back here with one less. For example, 3 shows "重新发送(03S)", then 02 and 01,
   * and 0 restores "获取验证码" with nothing further scheduled. removeCallbacks keeps at most one tick
   * pending, so a repeat call restarts the count instead of speeding it up.
   */
  void updateCountdown(int seconds) {
    countdownTask.seconds = seconds;
    countdown = seconds;
    if (seconds <= 0) {
      phoneCodeButton.setText("获取验证码");
    } else {
      phoneCodeButton.setText("重新发送(" + String.format("%02d", seconds) + "S)");
      phoneCodeButton.removeCallbacks(countdownTask);
      phoneCodeButton.postDelayed(countdownTask, 1000);
    }
  }


  class CountdownRunnable implements Runnable {

    public int seconds = 0;

    @Override
    public void run() {
      // Stops at zero, so the count never goes negative.
      if (seconds > 0)
        updateCountdown(seconds - 1);
    }
  }

  final void postUiUpdate() {
    // Runs PendingLoginRunnable on the UI thread whatever thread calls this.
    runOnUiThread(new PendingLoginRunnable(MartianLoginActivity.this));
  }

  public void requestCaptcha(boolean reuse) {
    PhoneCodeCaptchaRequest captchaTask = new CaptchaResponseCallback(this, reuse);
    ((MartianRequestPhoneCodeCaptchaParams) captchaTask.getParams()).setPhone(phoneEdit.getText().toString());
    captchaTask.executeParallel();
  }

  public String buildCaptchaUrl(String token) {
    // Chooses the test or live captcha host from ConfigSingleton.testMode and appends the token as
    // the query value.
    if (ConfigSingleton.testMode) {
      return "http://testcaptcha.vendor.example/get_captcha.do?token=" + token;
    } else {
      return "http://captcha.vendor.example/get_captcha.do?token=" + token;
    }
  }

  private ImageView captchaImage;


  public void loadCaptcha(String token, boolean reuse) {
    // Nothing is shown once the activity is finishing or when there is no token.
    if (isFinishing() || StringUtils.isEmpty(token)) {
      return;
    }
    // With reuse and an existing dialog image, only the image is reloaded in place and no second
    // dialog opens.
    if (reuse && captchaImage != null) {
      ConfigSingleton.displayImage(token, captchaImage,
              new int[]{R.drawable.image_loading_default_horizontal,
                      R.drawable.image_loading_default_horizontal,
                      R.drawable.image_loading_default_horizontal});
      return;
    }

    View codeView = getLayoutInflater().inflate(R.layout.martian_popupwindow_verification_code, null);
    final EditText captchaTextView = (EditText) codeView.findViewById(R.id.captcha_text);
    captchaImage = (ImageView) codeView.findViewById(R.id.code_bg);
    // The token itself is passed to displayImage as the image source, with the same placeholder
    // for all three states.
    ConfigSingleton.displayImage(token, captchaImage,
            new int[]{R.drawable.image_loading_default_horizontal,
                    R.drawable.image_loading_default_horizontal,
                    R.drawable.image_loading_default_horizontal});
    Button captchaButton = (Button) codeView.findViewById(R.id.get_captcha);
    // The dialog is shown first and then passed to the confirm button's listener together with the
    // captcha text field.
    Dialog dialog = DialogBuilder.create(this).setView(codeView).show();
    captchaButton.setOnClickListener(new CaptchaConfirmClickListener(this, captchaTextView, dialog));
    captchaImage.setOnClickListener(new LoginClickListener2(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Results that arrive while finishing are ignored, and this override never calls super.
    if (isFinishing()) {
      return;
    }
    // A successful request 10004 closes this screen and returns RESULT_OK to its caller.
    if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
