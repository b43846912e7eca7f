/*
 * Collects an Alipay withdrawal request (name, account typed twice, phone, amount) and checks it
 * against the user's balance before passing the amount to a subclass. onCreate restores the
 * balance from saved state or the launching intent, binds the views and starts a limitation
 * request, and onStart requests the balance each time. Amounts are in hundredths of the displayed
 * 元: preset options come from withdrawLimitation's money list, otherwise the typed value is
 * multiplied by 100. When a result with request code 0 and RESULT_OK arrives, submitWithdraw
 * builds the Alipay withdraw task from the same fields and amount.
 */
package com.lordarex.rpcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.authtask.WithdrawLimitationTask;
import com.lordarex.rpcard.authtask.WithdrawMoneyAlipayTask;
import com.lordarex.rpcard.request.auth.MartianWithdrawLimitationParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.response.WithdrawLimitation;
import com.ta.utdid2.android.utils.StringUtils;

public abstract class MartianAlipayWithdrawActivity extends MartianActivity {

	/**
	 * Key used both for the launching intent's int extra and for the saved-state bundle, so the
	 * balance survives recreation.
	 */
	public static final String MY_MONEY_KEY = "MY_MONEY";

	private RadioGroup withdrawTypeGroup;
	RadioButton amountRadio1;
	RadioButton amountRadio2;
	RadioButton amountRadio3;
	RadioButton amountRadio4;

	EditText moneyInput;
	private EditText nameInput;
	private EditText accountInput;
	private EditText accountCheckInput;
	private EditText phoneInput;
	private TextView myMoneyText;
	private TextView hintText;
	private TextView recordText;
	/**
	 * Balance in hundredths, compared directly with withdrawal amounts; 0 when the intent carries
	 * no extra.
	 */
	Integer myMoney = 0;

	View loadingView;
	/**
	 * Read by hasMoneyOptions and getSelectedAmount; while it is null or its list is empty, the
	 * typed amount and the 50000 fallback are used.
	 */
	WithdrawLimitation withdrawLimitation;
	/**
	 * Typed amount in hundredths, written by onConfirmWithdrawClick and read by submitWithdraw, so
	 * on the typed path the confirm click must come first.
	 */
	private int pendingAmount = 0;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only myMoney is saved, so after recreation pendingAmount starts at 0 and
		// withdrawLimitation at null.
		outState.putInt(MY_MONEY_KEY, myMoney);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.martian_activity_alipay_withdraw);
		setBackable(true);
		setBackable(true);

		if (savedInstanceState != null) {
			myMoney = savedInstanceState.getInt(MY_MONEY_KEY);
		} else {
			myMoney = getIntent().getIntExtra(MY_MONEY_KEY, 0);
		}
		View actionBar = findViewById(R.id.action_bar);
		((TextView) actionBar.findViewById(R.id.tv_red_reading_title)).setText("支付宝提现");
		((TextView) actionBar.findViewById(R.id.actionbar_share)).setText("提现记录");

		withdrawTypeGroup = (RadioGroup) findViewById(R.id.wd_radiogroup);
		amountRadio1 = (RadioButton) findViewById(R.id.wd_radiobutton1);
		amountRadio2 = (RadioButton) findViewById(R.id.wd_radiobutton2);
		amountRadio3 = (RadioButton) findViewById(R.id.wd_radiobutton3);
		amountRadio4 = (RadioButton) findViewById(R.id.wd_radiobutton4);
		amountRadio1.setChecked(true);
		amountRadio1.setTextColor(getResources().getColor(R.color.white));
		withdrawTypeGroup
				.setOnCheckedChangeListener(new TabCheckedListener(this));
		moneyInput = (EditText) findViewById(R.id.martian_withdraw_money);
		nameInput = (EditText) findViewById(R.id.alipay_name);
		accountInput = (EditText) findViewById(R.id.alipay_account);
		accountCheckInput = (EditText) findViewById(R.id.alipay_account_check);
		phoneInput = (EditText) findViewById(R.id.alipay_phonenum);
		myMoneyText = (TextView) findViewById(R.id.mymoney);
		hintText = (TextView) findViewById(R.id.wd_hint);
		recordText = (TextView) findViewById(R.id.wd_record);
		loadingView = findViewById(R.id.withdraw_loading);
		loadWithdrawLimitation();
	}

	public void loadWithdrawLimitation() {
		// The parameters live inside the task, so type 0 is set on them before executeParallel
		// runs it.
		WithdrawLimitationTask task = new WithdrawLimitationCallback(this, this);
		MartianWithdrawLimitationParams taskParams = (MartianWithdrawLimitationParams) task
				.getParams();
		taskParams.setType(0);
		task.executeParallel();
	}

	public void showHint(String hint) {
		hintText.setText(hint);
	}

	/**
	 * Switches from free entry to the radio group and fills up to four buttons from the money
	 * list; an entry is shown only when it exists and is positive, e.g. 5000 is shown as "50.0".
	 * Buttons for missing or non-positive entries keep their current visibility.
	 */
	public void showAmountOptions(WithdrawLimitation limitation) {
		if (limitation != null) {
			moneyInput.setVisibility(View.GONE);
			withdrawTypeGroup.setVisibility(View.VISIBLE);
			if (limitation.getMoneyList().size() > 0
					&& limitation.getMoneyList().get(0) > 0) {
				amountRadio1.setVisibility(View.VISIBLE);
				float option0Amount = limitation.getMoneyList().get(0) / 100f;
				amountRadio1.setText("" + option0Amount);
			}
			if (limitation.getMoneyList().size() > 1
					&& limitation.getMoneyList().get(1) > 0) {
				amountRadio2.setVisibility(View.VISIBLE);
				float option1Amount = limitation.getMoneyList().get(1) / 100f;
				amountRadio2.setText("" + option1Amount);
			}
			if (limitation.getMoneyList().size() > 2
					&& limitation.getMoneyList().get(2) > 0) {
				amountRadio3.setVisibility(View.VISIBLE);
				float option2Amount = limitation.getMoneyList().get(2) / 100f;
				amountRadio3.setText("" + option2Amount);
			}
			if (limitation.getMoneyList().size() > 3
					&& limitation.getMoneyList().get(3) > 0) {
				amountRadio4.setVisibility(View.VISIBLE);
				float option3Amount = limitation.getMoneyList().get(3) / 100f;
				amountRadio4.setText("" + option3Amount);
			}
		}
	}

	/**
	 * Maps the checked button to the same index in the money list; e.g. list [1000, 5000] with the
	 * second button checked gives 5000. No list, an empty list, or a checked button past the
	 * list's end all give 500 * 100 = 50000.
	 */
	public Integer getSelectedAmount() {
		if (withdrawLimitation == null
				|| withdrawLimitation.getMoneyList() == null
				|| withdrawLimitation.getMoneyList().size() == 0) {
			return 500 * 100;
		}
		if (amountRadio1.isChecked() && withdrawLimitation.getMoneyList().size() > 0) {
			return withdrawLimitation.getMoneyList().get(0);
		} else if (amountRadio2.isChecked() && withdrawLimitation.getMoneyList().size() > 1) {
			return withdrawLimitation.getMoneyList().get(1);
		} else if (amountRadio3.isChecked() && withdrawLimitation.getMoneyList().size() > 2) {
			return withdrawLimitation.getMoneyList().get(2);
		} else if (amountRadio4.isChecked() && withdrawLimitation.getMoneyList().size() > 3) {
			return withdrawLimitation.getMoneyList().get(3);
		}
		return 500 * 100;
	}

	public void onShareClick(View v) {
		setLoading(false);
	}
	
	public void onRecordClick(View v) {
		setLoading(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the balance is refreshed each time the screen returns, and the
		// keyboard stays hidden.
		loadMyMoney();
		adjustInputMode();
	}

	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Checks run in order and stop at the first failure: name, account, confirmation present,
	 * confirmation equal to account, phone present, phone format, then the amount.
	 */
	public void onConfirmWithdrawClick(View v) {
		if (StringUtils.isEmpty(nameInput.getText().toString())) {
			 showToast("姓名不能为空");
		} else if (com.maritan.util.StringUtil.isEmpty(accountInput.getText()
				.toString())) {
			 showToast( "支付宝账号不能为空");
		} else if (com.maritan.util.StringUtil.isEmpty(accountCheckInput.getText()
				.toString())) {
			 showToast( "支付宝账号输入不一致");
		} else if (!accountCheckInput.getText().toString()
				.equals(accountInput.getText().toString())) {
			 showToast( "支付宝账号输入不一致");
		} else if(com.maritan.util.StringUtil.isEmpty(phoneInput.getText().toString())){
			showToast("手机号码不能为空");
		} else if(!PhoneValidator.isValidPhone(phoneInput.getText().toString())){
			showToast("错误的手机号格式");
		} 
		else if (hasMoneyOptions()) {
			if (myMoney < getSelectedAmount()) {
				 showToast("余额不足");
			} else {
				doWithdraw(getSelectedAmount());
			}
		} else {
			Double money = parseMoney(moneyInput.getText().toString());
			// Rounds to whole hundredths, e.g. "12.5" becomes 1250; this value is stored even if
			// the checks below reject it.
			pendingAmount = (int) Math.round(money * 100);
			// Empty text and "." parse to 0 and are rejected here, as is a typed 0.
			if (money == 0.00) {
				 showToast("提现金额输入有误");
			} else if (myMoney < pendingAmount) {
				 showToast("提现余额不足");
			} else {
				doWithdraw(pendingAmount);
			}
		}
	}

	public boolean hasMoneyOptions() {
		if (withdrawLimitation == null
				|| withdrawLimitation.getMoneyList() == null
				|| withdrawLimitation.getMoneyList().size() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 for null, empty or "." text; other text goes to Double.parseDouble, which throws
	 * NumberFormatException on input such as "1.2.3", and nothing here catches it.
	 */
	public Double parseMoney(String text) {
		Double money = 0d;

		if (text != null && !text.equals("") && !text.equals(".")) {
			money = Double.parseDouble(text);
		}

		return money;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK submits; any other result just goes to the
		// superclass.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			submitWithdraw();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the loading view, then copies name, account, phone and amount into the task's params;
	 * the amount is the selected option when options exist, else pendingAmount from the last
	 * confirm click.
	 */
	public void submitWithdraw() {
		loadingView.setVisibility(View.VISIBLE);
		WithdrawMoneyAlipayTask task = new WithdrawCallback(this, this);
		((MartianWithdrawMoneyAlipayParams) task.getParams()).setRealname(nameInput.getText().toString());
		((MartianWithdrawMoneyAlipayParams) task.getParams())
				.setAccount(accountInput.getText().toString());
		if (hasMoneyOptions()) {
			((MartianWithdrawMoneyAlipayParams) task.getParams())
					.setMoney(getSelectedAmount());
		} else {
			((MartianWithdrawMoneyAlipayParams) task.getParams())
					.setMoney(pendingAmount);
		}
		((MartianWithdrawMoneyAlipayParams) task.getParams()).setPhone(phoneInput.getText().toString());
		task.executeParallel();
	}

	private void adjustInputMode() {
		// 默认不弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void loadMyMoney() {
		new WithdrawAccountCallback(this, this).executeParallel();
	}

	public void showMyMoney() {
		myMoneyText.setText(MoneyFormatter.formatMoney(myMoney) + "元");
	}

	public void showMonthWithdrawn(int amount) {
		recordText.setVisibility(View.VISIBLE);
		recordText.setText("本月已提现:" + MoneyFormatter.formatMoney(amount) + "元");
	}

	/**
	 * Receives the amount in hundredths only after every check in onConfirmWithdrawClick has
	 * passed.
	 */
	public abstract void doWithdraw(int amount);

	public abstract void setLoading(boolean isLoading);
}
