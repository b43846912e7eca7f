/*
 * Abstract Alipay withdrawal screen. It takes the balance from saved state or the launching
 * intent, then fetches a withdrawal limitation whose money list labels up to four amount radio
 * buttons and sets the amount to send. A confirm click checks the form fields and the balance in
 * order, then hands the selected amount to the subclass's confirmWithdraw. When a RESULT_OK
 * arrives for request code 0, submitWithdraw sends the order with the form values and the amount
 * that is selected at that moment. Each onStart also reloads account info and keeps the soft
 * keyboard hidden.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.request.auth.MartianDepositWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawLimitationParams;
import com.lordarex.rpcard.response.WithdrawLimitation;
import com.lordarex.rpcard.authtask.WithdrawLimitationTask;
import com.lordarex.rpcard.authtask.WithdrawOrderLoader;
import com.ta.utdid2.android.utils.StringUtils;

public abstract class MartianDepositAlipayWithdrawActivity extends MartianActivity {

  /**
   * Balance in the same integer units as the limitation's money list; it is compared directly with
   * getWithdrawAmount() and displayed through MoneyFormatter. It is saved under "MY_MONEY", the
   * same key onCreate reads from the launching intent.
   */
  Integer money = 0;

  private RadioGroup radioGroup;

  RadioButton amountButton1;
  RadioButton amountButton2;
  RadioButton amountButton3;
  RadioButton amountButton4;

  private EditText nameEdit;
  private EditText accountEdit;
  private EditText accountCheckEdit;
  private EditText phoneEdit;
  private TextView balanceText;
  private TextView hintText;
  View loadingView;
  /**
   * Read by getWithdrawAmount(). showLimitation works from its argument and never assigns this
   * field; while it is null the amount falls back to 50000.
   */
  WithdrawLimitation limitation;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("MY_MONEY", money);
    super.onSaveInstanceState(outState);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_deposit_alipay_withdraw);
    handleTransparentSystemBar(true);
    handleDarkSystemBar();

    // Saved state takes priority over the intent, so a recreated activity keeps the balance it
    // last held; with neither source the balance is 0.
    if (savedInstanceState != null) {
      money = savedInstanceState.getInt("MY_MONEY");
    } else {
      money = getIntent().getIntExtra("MY_MONEY", 0);
    }

    View actionbarView = findViewById(R.id.action_bar);
    TextView tvTitle = (TextView) actionbarView.findViewById(R.id.tv_red_reading_title);
    tvTitle.setText("支付宝提现");
    TextView moreButton = (TextView) actionbarView.findViewById(R.id.actionbar_share);
    moreButton.setText("提现记录");

    radioGroup = ((RadioGroup) findViewById(R.id.wd_radiogroup));
    amountButton1 = ((RadioButton) findViewById(R.id.wd_radiobutton1));
    amountButton2 = ((RadioButton) findViewById(R.id.wd_radiobutton2));
    amountButton3 = ((RadioButton) findViewById(R.id.wd_radiobutton3));
    amountButton4 = ((RadioButton) findViewById(R.id.wd_radiobutton4));

    nameEdit = (EditText) findViewById(R.id.alipay_name);
    accountEdit = (EditText) findViewById(R.id.alipay_account);
    accountCheckEdit = (EditText) findViewById(R.id.alipay_account_check);
    phoneEdit = (EditText) findViewById(R.id.alipay_phonenum);
    balanceText = (TextView) findViewById(R.id.mymoney);
    hintText = (TextView) findViewById(R.id.wd_hint);

    loadingView = findViewById(R.id.withdraw_loading);

    balanceText.setText(MoneyFormatter.format(money) + "元");
    // The first amount starts selected. The group listener is attached after this, so it does not
    // see the initial check, which is why the white text colour is set here by hand.
    amountButton1.setChecked(true);
    amountButton1.setTextColor(getResources().getColor(R.color.white));
    radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
    // Fetched once per creation, while the account request in onStart runs every time the screen
    // becomes visible.
    loadWithdrawLimitation();
  }

  @Override
  protected void onStart() {
    super.onStart();
    loadUserInfo();
    configureSoftInput();
  }

  public void loadWithdrawLimitation() {
    WithdrawLimitationTask getLimitationTask = new WithdrawLimitationCallback2(this, this);
    MartianWithdrawLimitationParams params = (MartianWithdrawLimitationParams) getLimitationTask.getParams();
    // Parameters have to be set on the task's params object before executeParallel() starts it.
    params.setType(2);
    getLimitationTask.executeParallel();
  }

  public void showLimitation(WithdrawLimitation limitation) {
    if (limitation == null) {
      return;
    }

    // Rules text from the server replaces the built-in default hint.
    if (!StringUtils.isEmpty(limitation.getMoneyRules())) {
      hintText.setText(limitation.getMoneyRules());
    }
    else {
      StringBuilder hint = new StringBuilder();

      hint.append("提现说明\n");
      float minWithdrawMoney = 0.1f;

      hint.append("1、" + minWithdrawMoney + "元起提；\n");
      hint.append("2、支付宝提现，48小时内到账；\n");
      hint.append("3、提现失败时，将全额返还，请检查账号姓名是否有误；\n");
      hint.append("4、提现详情可在支付宝账号查询；\n");
      hint.append("5、若遇法定节假日，公休假等，到账日期顺延。\n");
      hint.append("6、集齐指定数量好友红包卡\n");
      hintText.setText(hint.toString());
    }

    // Each button is shown only when its index holds a positive entry, and the label is that entry
    // divided by 100. For example, entries 10 and 500 give the labels "0.1" and "5.0". Buttons
    // with no entry or a non-positive one keep the visibility set by the layout.
    if (limitation.getMoneyList().size() > 0 && limitation.getMoneyList().get(0) > 0) {
      amountButton1.setVisibility(View.VISIBLE);
      float moneyGiven = limitation.getMoneyList().get(0) / 100f;
      amountButton1.setText(moneyGiven + "");
    }

    if (limitation.getMoneyList().size() > 1 && limitation.getMoneyList().get(1) > 0) {
      amountButton2.setVisibility(View.VISIBLE);
      float moneyGiven = limitation.getMoneyList().get(1) / 100f;
      amountButton2.setText(moneyGiven + "");
    }

    if (limitation.getMoneyList().size() > 2 && limitation.getMoneyList().get(2) > 0) {
      amountButton3.setVisibility(View.VISIBLE);
      float moneyGiven = limitation.getMoneyList().get(2) / 100f;
      amountButton3.setText(moneyGiven + "");
    }

    if (limitation.getMoneyList().size() > 3 && limitation.getMoneyList().get(3) > 0) {
      amountButton4.setVisibility(View.VISIBLE);
      float moneyGiven = limitation.getMoneyList().get(3) / 100f;
      amountButton4.setText(moneyGiven + "");
    }
  }

  public void onConfirmWithdrawClick(View view) {
    // Checks run in order and stop at the first failure, so only one toast appears: name, account,
    // matching confirmation, phone present, phone format, then balance.
    if (StringUtils.isEmpty(nameEdit.getText().toString())) {
      showToast("姓名不能为空");
      return;
    }
    if (StringUtil.isEmpty(accountEdit.getText().toString())) {
      showToast("支付宝账号不能为空");
      return;
    }
    if (StringUtil.isEmpty(accountCheckEdit.getText().toString()) ||
            !accountCheckEdit.getText().toString().equals(accountEdit.getText().toString())) {
      showToast("支付宝账号输入不一致");
      return;
    }
    if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
      showToast("手机号码不能为空");
      return;
    }
    if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString())) {
      showToast("错误的手机号格式");
      return;
    }
    // Both values use the list's units, so a balance of 300 against a selected amount of 500 is
    // refused.
    if (money < getWithdrawAmount()) {
      showToast("余额不足");
      return;
    }
    // The subclass decides how the withdrawal is confirmed; the order itself is sent by
    // submitWithdraw().
    confirmWithdraw(getWithdrawAmount());
  }

  public abstract void confirmWithdraw(int aomount);

  public abstract void showWithdrawRecord(boolean requestWithdrawAmount);

  public Integer getWithdrawAmount() {
    // Returns the fallback 50000 when no limitation or money list is available.
    if (limitation == null || limitation.getMoneyList() == null || 0 == limitation.getMoneyList().size()) {
      return 50000;
    }
    // The index of the checked button must exist in the list. With a two-entry list and the third
    // button checked, no branch matches and 50000 is returned.
    if (amountButton1.isChecked() && limitation.getMoneyList().size() > 0) {
      return limitation.getMoneyList().get(0);
    } else if (amountButton2.isChecked() && limitation.getMoneyList().size() > 1) {
      return limitation.getMoneyList().get(1);
    } else if (amountButton3.isChecked() && limitation.getMoneyList().size() > 2) {
      return limitation.getMoneyList().get(2);
    } else if (amountButton4.isChecked() && limitation.getMoneyList().size() > 3) {
      return limitation.getMoneyList().get(3);
    }
    return 50000;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result for request code 0 with RESULT_OK starts the order submission; any other result
    // only goes through the default handling.
    if (requestCode == 0) {
      if (resultCode == Activity.RESULT_OK) {
        submitWithdraw();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void submitWithdraw() {
    // The loading overlay is shown before the request starts; this method never hides it.
    loadingView.setVisibility(View.VISIBLE);
    WithdrawOrderLoader loadWithdrawOrderTask = new WithdrawOrderCallback(this, this);
    MartianDepositWithdrawMoneyAlipayParams params = (MartianDepositWithdrawMoneyAlipayParams) loadWithdrawOrderTask.getParams();
    params.setRealname(nameEdit.getText().toString());
    params.setAccount(accountEdit.getText().toString());
    // The amount is read again from the current radio selection rather than reused from the check
    // in onConfirmWithdrawClick.
    params.setMoney(getWithdrawAmount());
    params.setPhone(phoneEdit.getText().toString());
    loadWithdrawOrderTask.executeParallel();
  }

  public void onShareClick(View v) {
    // Opens the withdrawal records with false as the flag.
    showWithdrawRecord(false);
  }

  // 始终隐藏软键盘
  private void configureSoftInput() {
    getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  /**
   * Starts a new account request on every onStart.
   */
  private void loadUserInfo() {
    DepositAccountCallback loadAccountTask = new DepositAccountCallback(this, this);
    loadAccountTask.executeParallel();
  }

  /**
   * Only redraws the label from money and fetches nothing, so money must already hold the new
   * balance.
   */
  public void refreshBalance() {
    balanceText.setText(MoneyFormatter.format(money) + "元");
  }


  public void onBackClick(View v) {
    finish();
  }

}
