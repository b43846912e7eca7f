/*
 * Collects a payout request for one of two balances, chosen by withdrawType (20001, or any other
 * value, routed as 20003), and one of two payout methods held in payMethod (0 for Alipay, 4 for
 * Weixin). onCreate reads the type, restores the last method from MartianConfigSingleton and wires
 * the listeners. It then starts an asynchronous limitation load; applyWithdrawLimitation later
 * uses withdrawLimitation to show either a free-text amount or up to four fixed-amount radio
 * buttons. onResume refreshes the balance through WithdrawHelper. onConfirmWithdrawClick validates
 * the input, then requestWithdraw and submitWithdraw show the loading view and run one of four
 * tasks, and onWithdrawResult hides it and reports the outcome; every amount is integer cents.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.DeviceSecurityChecker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.request.auth.MartianDepositWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawDepositWeixinParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawLimitationParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.request.auth.MartianWithdrawMoneyWeixinParams;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.response.WithdrawLimitation;
import com.lordarex.rpcard.authtask.WithdrawLimitationTask;
import com.lordarex.rpcard.authtask.WithdrawDepositWeixinTask;
import com.lordarex.rpcard.authtask.WithdrawMoneyAlipayTask;
import com.lordarex.rpcard.authtask.WithdrawMoneyWeixinTask;
import com.lordarex.rpcard.authtask.WithdrawOrderLoader;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class MartianWithdrawActivity extends MartianActivity {
	
	
	private Button confirmButton;
	private RadioGroup typeGroup;
	RadioButton alipayRadio, weixinRadio;
	
	private RadioGroup moneyGroup;
	RadioButton moneyRadio1, moneyRadio2, moneyRadio3,moneyRadio4;
	
	private View methodView;
	private ImageView methodLogo;

	private EditText nameInput;
	private EditText accountInput;
	private EditText accountCheckInput;
	private EditText phoneInput;

	private EditText moneyInput;

	private TextView hintText;
	private TextView recordText;
	private TextView myMoneyHintText;
	private View alipayAccountView, alipayAccountCheckedView, phoneView;
	
	View loadingView ;
	
	WithdrawLimitation withdrawLimitation;
	
	TextView myMoneyText;
	/**
	 * Defaults to 20001 and is also the request code that launch passes to startActivityForResult;
	 * onActivityResult compares requestCode against it.
	 */
	int withdrawType = 20001;

	
	int payMethod = 0; //0 alipay ; 4:weixin
	
	/**
	 * Minimums in cents; 0 turns the minimum check off, because validateMoney and
	 * onConfirmWithdrawClick test for a value above 0 first.
	 */
	int alipayMinAmount = 0;
	int weixinMinAmount = 0;

	
	/**
	 * Balance in cents; confirmation rejects any amount larger than this.
	 */
	int balance = 0; 	
	/**
	 * Sends withdrawType both as an extra and as the request code, so the caller gets this
	 * activity's setResult(RESULT_OK) under that same code.
	 */
	public static void launch(MartianActivity activity, int withdrawType) {
		Bundle bundle = new Bundle();
		bundle.putInt("INTENT_WITHDRAW_TYPE", withdrawType);
		activity.startActivityForResult(MartianWithdrawActivity.class, bundle, withdrawType);
	}
	
	public static void launchForResult(Activity activity, int withdrawType) {
		Intent intent = new Intent(activity, MartianWithdrawActivity.class);
		intent.putExtra("INTENT_WITHDRAW_TYPE", withdrawType);
		activity.startActivityForResult(intent, withdrawType);
	}	


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated activity keeps its type instead of falling back to the 20001
		// default.
		outState.putInt(
				"INTENT_WITHDRAW_TYPE", withdrawType);	
		super.onSaveInstanceState(outState);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_activity_withdraw);

		this.handleTransparentSystemBar(true);
		
		// Saved state takes precedence over the intent, and a missing extra gives 20001.
		if (savedInstanceState != null) {
			withdrawType = savedInstanceState
					.getInt("INTENT_WITHDRAW_TYPE");
		} else {
			withdrawType = getIntent().getIntExtra(
					"INTENT_WITHDRAW_TYPE",
					20001);
		}		

		View actionBar = findViewById(R.id.action_bar);
		TextView actionTxtView = (TextView) actionBar.findViewById(R.id.tv_red_reading_title);
		// Only 20001 gets the first title; every other type gets the second.
		if(withdrawType == 20001){
			actionTxtView.setText("零钱提现");	
		}else{
			actionTxtView.setText("储蓄罐提现");
		}
		actionTxtView = (TextView)actionBar.findViewById(R.id.actionbar_share);
		actionTxtView.setText("提现记录");
		

		
		confirmButton = (Button)findViewById(R.id.md_withdraw_confirm);	
		
		typeGroup = (RadioGroup)findViewById(R.id.wd_radiogroup_type);
		alipayRadio = (RadioButton) findViewById(R.id.wd_radiobutton_alipay);
		weixinRadio = (RadioButton) findViewById(R.id.wd_radiobutton_weixin);
		
		// Only a stored value of 4 checks the Weixin radio; any other value checks Alipay, but
		// payMethod keeps the stored value.
		payMethod = MartianConfigSingleton.getInstance().getWithdrawMethod();
		if(payMethod == 4){
			weixinRadio.setChecked(true);
			weixinRadio.setTextColor(getResources().getColor(R.color.white));
		}else{
			alipayRadio.setChecked(true);
			alipayRadio.setTextColor(getResources().getColor(R.color.white));			
		}
		
		typeGroup.setOnCheckedChangeListener(new WithdrawTypeCheckListener(this));	
		
		methodView = findViewById(R.id.md_withdraw_meothod);
		methodLogo = (ImageView)findViewById(R.id.md_withdraw_meothod_logo);
		// When Weixin withdrawal is disabled, the method is forced to 0 and persisted, the method
		// chooser is hidden and only the logo is shown.
		if(MartianConfigSingleton.getInstance().isWeixinWithdrawEnabled()){
			methodView.setVisibility(View.VISIBLE);
			methodLogo.setVisibility(View.GONE);
		}else{
			payMethod = 0;
			MartianConfigSingleton.getInstance().setWithdrawMethod(payMethod);
			methodView.setVisibility(View.GONE);
			methodLogo.setVisibility(View.VISIBLE);
		}
		

		
		moneyGroup = (RadioGroup)findViewById(R.id.wd_radiogroup);
		moneyRadio1 = (RadioButton) findViewById(R.id.wd_radiobutton1);
		moneyRadio2 = (RadioButton) findViewById(R.id.wd_radiobutton2);
		moneyRadio3 = (RadioButton) findViewById(R.id.wd_radiobutton3);
		moneyRadio4 = (RadioButton) findViewById(R.id.wd_radiobutton4);
		// The first option is pre-checked so that selectedFixedAmount has a checked radio from the
		// start.
		moneyRadio1.setChecked(true);
		moneyRadio1.setTextColor(getResources().getColor(R.color.white));
		moneyGroup.setOnCheckedChangeListener(new WithdrawTypeSelectListener(this));		
		
		moneyInput = (EditText) findViewById(R.id.martian_withdraw_money);
		
		moneyInput.addTextChangedListener(new MoneyTextWatcher(this));
			
		nameInput = (EditText) findViewById(R.id.alipay_name);
		accountInput = (EditText) findViewById(R.id.alipay_account);
		accountCheckInput = (EditText) findViewById(R.id.alipay_account_check);		
		phoneInput = (EditText) findViewById(R.id.alipay_phonenum);
				
		myMoneyText = (TextView) findViewById(R.id.mymoney);
		hintText = (TextView) findViewById(R.id.wd_hint);

		recordText = (TextView) findViewById(R.id.wd_record);
		myMoneyHintText = (TextView) findViewById(R.id.md_mymoney_hint);
		
		loadingView = (View) findViewById(R.id.withdraw_loading);		

		alipayAccountView = (View) findViewById(R.id.wd_alipay_account);
		alipayAccountCheckedView = (View) findViewById(R.id.wd_alipay_account_checked);
		phoneView =  (View) findViewById(R.id.wd_phone);
		
		if (withdrawType == 20001) {
			myMoneyHintText.setText("我的零钱:");			
		} else {
			myMoneyHintText.setText("我的储蓄罐:");
		}
		
		// loadWithdrawLimitation only starts a parallel task, so fixed amounts appear later;
		// updatePaymentViews runs after payMethod has reached its final value.
		configureSoftInput();
		loadWithdrawLimitation();
		updatePaymentViews();
		
		// The device check runs only for a logged-in user.
		if(MartianConfigSingleton.getInstance().isRpLoggedIn()){
			DeviceSecurityChecker.checkBlackDevice(this);
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Refetched on every resume, so the balance is current again after returning from another
		// screen.
		fetchMoneyInfo();
		

	}

	/**
	 * Converts typed yuan to cents by multiplying by 100 and rounding, e.g. "1.5" -> 150. The
	 * error is set only when the current method has a positive minimum above that.
	 */
	public void validateMoney(){
		if(moneyInput != null){
			withdrawCents = (int) Math.round(parseAmount(moneyInput.getText()
					.toString()) * 100);
			// Example: with a minimum of 100, typing "0.5" gives 50 cents, which is below 100, so
			// the error shows. Both branches set red text, one through HTML and one through a
			// span.
			if(payMethod == 0 && alipayMinAmount > 0 && withdrawCents < alipayMinAmount){
				Spanned spanned = Html.fromHtml("<font color='red'>不低于" + MoneyFormatter.format(alipayMinAmount) + "元</font>");
				moneyInput.setError(spanned);
			}else if(payMethod == 4 && weixinMinAmount > 0 && withdrawCents < weixinMinAmount){
                String s = "不低于" + MoneyFormatter.format(weixinMinAmount) + "元";
                SpannableStringBuilder ssb = buildErrorText(s);
                moneyInput.setError(ssb);
			}else {
				moneyInput.setError(null, null);
			}
		}
	}
	
	/**
	 * Colours the whole text red with one span that covers index 0 to the text's length.
	 */
	public SpannableStringBuilder buildErrorText(String error) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(0xFFFF0000);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
		ssbuilder.setSpan(fgcspan, 0, error.length(), 0);
		return ssbuilder;
	}
	
	public void onBackClick(View view) {
		finish();
	}
	
	public void onShareClick(View view) {
		openOrderList(false);
	}
	
	/**
	 * 20001 maps to "MONEY" and every other type to "DEPOSIT"; guideToRate is true only after a
	 * successful withdrawal.
	 */
	public void openOrderList(boolean guideToRate){
		MartianWithdrawOrderListActivity.launch(this, 
				withdrawType == 20001 ? "MONEY" : "DEPOSIT",
				guideToRate);
	}
	
	/**
	 * Request type 0 stands for 20001 and 1 for any other type; the task runs in parallel and is
	 * bound to this activity.
	 */
	public void loadWithdrawLimitation(){
		
		WithdrawLimitationTask limitationTask = new WithdrawLimitationLoadTask(this, this);	
		
		int type = withdrawType == 20001 ? 0 : 1;
		
		((MartianWithdrawLimitationParams) limitationTask.getParams())
					.setType(type);

		limitationTask.executeParallel();	
	
	}
	
	/**
	 * The account, account-confirmation and phone rows are hidden for method 4 because the Weixin
	 * submit methods send only a name and an amount; any other method shows them.
	 */
	public void updatePaymentViews(){
		if(payMethod == 4){
			alipayAccountView.setVisibility(View.GONE);
			alipayAccountCheckedView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
		}else{
			alipayAccountView.setVisibility(View.VISIBLE);
			alipayAccountCheckedView.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);			
		}
	}
	
	/**
	 * Does nothing until withdrawLimitation is set. A non-empty money list switches to
	 * fixed-amount mode. Each of the first four entries makes its radio visible only if the entry
	 * is positive, and entries past the fourth are ignored. This method never hides a radio.
	 */
	public void applyWithdrawLimitation(){
		if(withdrawLimitation == null){
			return;
		}	
		if(!StringUtils.isEmpty(withdrawLimitation.getMoneyRules())){
			hintText.setText(withdrawLimitation.getMoneyRules());
		}		
		List<Integer> moneyList = withdrawLimitation.getMoneyList();
		if(moneyList != null && moneyList.size() > 0){
			moneyInput.setVisibility(View.GONE);
			moneyGroup.setVisibility(View.VISIBLE);			
			
			if(moneyList.size() > 0 && moneyList.get(0) > 0){
				moneyRadio1.setVisibility(View.VISIBLE);
				// The division is in float, e.g. 500 -> label "5.0".
				float radioValue = moneyList.get(0) / 100f;
				moneyRadio1.setText("" + radioValue);
			}
			if(moneyList.size() > 1 && moneyList.get(1) > 0){
				moneyRadio2.setVisibility(View.VISIBLE);
				float radioValue = moneyList.get(1) / 100f;
				moneyRadio2.setText("" + radioValue);
			}
			if(moneyList.size() > 2 && moneyList.get(2) > 0){
				moneyRadio3.setVisibility(View.VISIBLE);
				float radioValue = moneyList.get(2) / 100f;
				moneyRadio3.setText("" + radioValue);
			}
			if(moneyList.size() > 3 && moneyList.get(3) > 0){
				moneyRadio4.setVisibility(View.VISIBLE);
				float radioValue = moneyList.get(3) / 100f;
				moneyRadio4.setText("" + radioValue);
			}			
		}else{
			moneyInput.setVisibility(View.VISIBLE);		
			moneyGroup.setVisibility(View.GONE);
		}
		
		// The monthly total is in cents and is formatted by MoneyFormatter; the row is hidden when
		// the total is 0 or less.
		if(withdrawLimitation.getWithdrawMoneyMonthly() > 0){
			recordText.setVisibility(View.VISIBLE);
			recordText.setText("本月已提现:" + MoneyFormatter.format(withdrawLimitation.getWithdrawMoneyMonthly()) + "元");
		}else{
			recordText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the soft keyboard hidden when the screen opens; skipped if the activity is already
	 * finishing.
	 */
	private void configureSoftInput() {
		if (this.isFinishing()) {
			return;
		} else {
			this.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	
	/**
	 * The account result is delivered to a WithdrawAccountListener bound to this activity.
	 */
	private void fetchMoneyInfo() {
		WithdrawHelper.fetchAccount(this, new WithdrawAccountListener(this));
	}
	
	/**
	 * Posts the balance update with runOnUiThread, so it can be called from any thread; it is
	 * skipped once the activity is finishing.
	 */
	public void refreshUi() {
		if (!this.isFinishing()) {
			runOnUiThread(new BalanceTextUpdater(this));
		}
	}


	/**
	 * Method 0 requires a name, an account typed twice and matching, and a non-empty, valid phone
	 * number; any other method goes straight to the amount checks. The first failed check shows a
	 * toast and returns. Fixed mode compares the balance with the chosen option. Free mode rejects
	 * a zero amount, then an amount below the minimum, then an amount above the balance. Example:
	 * "12.34" gives 1234 cents; with a minimum of 1000 and a balance of 1500 it passes, and with a
	 * balance of 1000 it fails.
	 */
	public void onConfirmWithdrawClick(View v) {
		
		if(payMethod == 0){
			if(StringUtils.isEmpty(nameInput.getText().toString())){
				showToast("姓名不能为空");
				return;
			}
			if(com.maritan.util.StringUtil.isEmpty(
					accountInput.getText().toString())){
				showToast("支付宝账号不能为空");
				return;
			}
			if(com.maritan.util.StringUtil.isEmpty(
					accountCheckInput.getText().toString())
					|| !accountCheckInput.getText().toString().equals(accountInput.getText().toString())){
				showToast("支付宝账号输入不一致");
				return;
			}
			
			if(com.maritan.util.StringUtil.isEmpty(
					phoneInput.getText().toString())){
				showToast("手机号码不能为空");
				return;
			}
			
			if(!PhoneValidator.isValidPhone(phoneInput.getText().toString())){
				showToast("错误的手机号格式");
				return;
			}
			if(isFixedAmountMode()){
				if(balance < selectedFixedAmount()){
					showToast("余额不足");
					return;
				}
				requestWithdraw(selectedFixedAmount());
			}else{			
				Double withdrawAmount = parseAmount(moneyInput.getText()
	                    .toString());
				// Stored in the field because the submit methods read withdrawCents rather than an
				// argument.
				withdrawCents = (int) Math.round(withdrawAmount * 100);
				if(withdrawAmount == 0){
					showToast("提现金额输入有误");
					return;
					
				}else if(alipayMinAmount > 0 && withdrawCents < alipayMinAmount){
					showToast("提现金额不低于" + MoneyFormatter.format(alipayMinAmount) + "元");
					return;
				}else if(balance < withdrawCents){
					showToast("提现余额不足");
					return;
				}
				requestWithdraw(withdrawCents);
			}
		}else{
			if(isFixedAmountMode()){
				if(balance < selectedFixedAmount()){
					showToast("余额不足");
					return;
				}
				requestWithdraw(selectedFixedAmount());
			}else{			
				Double withdrawAmount = parseAmount(moneyInput.getText()
	                    .toString());
				withdrawCents = (int) Math.round(withdrawAmount * 100);
				if(withdrawAmount == 0){
					showToast("提现金额输入有误");
					return;
					
				}else if(weixinMinAmount > 0 && withdrawCents < weixinMinAmount){
					showToast("提现金额不低于" + MoneyFormatter.format(weixinMinAmount) + "元");
					return;
				}else if(balance < withdrawCents){
					showToast("提现余额不足");
					return;
				}
				requestWithdraw(withdrawCents);
			}
		}

	}
	
	/**
	 * Uses the same test as applyWithdrawLimitation's branch, so the submit path matches the mode
	 * the screen shows.
	 */
	public boolean isFixedAmountMode(){
		return withdrawLimitation != null && withdrawLimitation.getMoneyList() != null
				&& withdrawLimitation.getMoneyList().size() > 0;
	}

	
	/**
	 * An empty string, null or a lone "." counts as 0; anything else goes to Double.parseDouble,
	 * which throws NumberFormatException on non-numeric text.
	 */
	public Double parseAmount(String amountString){		
		if (amountString == null || amountString.equals("") || amountString.equals(".")) {
			return 0.0;
		}else{
			return Double.parseDouble(amountString);
		}
	}
	/**
	 * The last amount parsed, in cents; validateMoney and onConfirmWithdrawClick write it, and the
	 * submit methods read it in free-entry mode.
	 */
	private int withdrawCents = 0;
	/**
	 * Checks the radios in order and returns the list entry for the first checked radio whose
	 * index exists. Example: with list [500, 1000], radio 2 checked returns 1000, while radio 3
	 * checked falls through to the final return.
	 */
	public Integer selectedFixedAmount(){
		if (withdrawLimitation != null && withdrawLimitation.getMoneyList() != null
				&& withdrawLimitation.getMoneyList().size() != 0) {
			List<Integer> moneyList =
					withdrawLimitation.getMoneyList();
			if(moneyRadio1.isChecked() && moneyList.size() > 0){
				return moneyList.get(0);
			}
			if(moneyRadio2.isChecked() && moneyList.size() > 1){
				return moneyList.get(1);
			}
         	if(moneyRadio3.isChecked() && moneyList.size() > 2){
         			return moneyList.get(2);
			}
         	if(moneyRadio4.isChecked() && moneyList.size() > 3){
				return moneyList.get(3);
			}
		}
		// fallback amount in cents when no option applies
		return 50000;
	}
	
	/**
	 * submitWithdraw takes no amount; each submit method reads selectedFixedAmount() or
	 * withdrawCents itself, so withdrawCents must already be set in free-entry mode.
	 */
	public void requestWithdraw(int cents) {
		submitWithdraw();
	}
	
	/**
	 * On RESULT_OK for a request code equal to withdrawType, submits again using the fields as
	 * they stand now.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == withdrawType){
			if(resultCode  == RESULT_OK){
				submitWithdraw();
			}
		}
		
	}


	/**
	 * 20001 with method 0 or 4, and 20003 with method 0, each get their own task. Every other
	 * combination, including other types and other methods, goes to the Weixin deposit task. The
	 * loading view stays up until onWithdrawResult.
	 */
	public void submitWithdraw(){		
		loadingView.setVisibility(View.VISIBLE);
		
		if(withdrawType == 20001 && payMethod == 0){
			submitAlipayWithdraw();
		}else if(withdrawType == 20001 && payMethod == 4){
			submitWeixinWithdraw();
		}else if (withdrawType == 20003 && payMethod == 0){
			submitAlipayDeposit();
		}else{ //20003 && 4
			submitWeixinDeposit();
		}
	}
	
	/**
	 * The Alipay tasks send the real name, account, amount in cents and phone number.
	 */
	public void submitAlipayWithdraw(){
		final WithdrawMoneyAlipayTask alipayTask =
                new WithdrawAlipayOrderTask(this, this);
		
        ((MartianWithdrawMoneyAlipayParams) alipayTask
                .getParams()).setRealname(nameInput.getText().toString());
        ((MartianWithdrawMoneyAlipayParams) alipayTask.getParams()).setAccount(accountInput
                .getText().toString());
        
        if(isFixedAmountMode()){
        	 ((MartianWithdrawMoneyAlipayParams) alipayTask
                     .getParams()).setMoney(selectedFixedAmount());
        }else{
			 ((MartianWithdrawMoneyAlipayParams) alipayTask
                     .getParams()).setMoney(withdrawCents);
        }       
       
        ((MartianWithdrawMoneyAlipayParams) alipayTask.getParams())
                .setPhone(phoneInput.getText().toString());

        alipayTask.executeParallel();		
	}
	
	public void submitAlipayDeposit(){
		
		final WithdrawOrderLoader withdrawTask = new WithdrawCashOrderTask(this, this);
		
		((MartianDepositWithdrawMoneyAlipayParams) withdrawTask
                .getParams()).setRealname(nameInput.getText().toString());
				((MartianDepositWithdrawMoneyAlipayParams) withdrawTask.getParams()).setAccount(accountInput
                .getText().toString());
        
				if(isFixedAmountMode()){
		        	 ((MartianDepositWithdrawMoneyAlipayParams) withdrawTask
		                     .getParams()).setMoney(selectedFixedAmount());
		        }else{
					 ((MartianDepositWithdrawMoneyAlipayParams) withdrawTask
		                     .getParams()).setMoney(withdrawCents);
		        }     
		
				((MartianDepositWithdrawMoneyAlipayParams) withdrawTask.getParams())
                .setPhone(phoneInput.getText().toString());

        withdrawTask.executeParallel();
		
	}
	
	/**
	 * The Weixin tasks send only the real name and the amount in cents.
	 */
	public void submitWeixinWithdraw(){		
		final WithdrawMoneyWeixinTask weixinTask =
                new WithdrawWeixinOrderTask(this, this);
		
        ((MartianWithdrawMoneyWeixinParams) weixinTask
                .getParams()).setRealname(nameInput.getText().toString());
        
        if(isFixedAmountMode()){
        	 ((MartianWithdrawMoneyWeixinParams) weixinTask
                     .getParams()).setMoney(selectedFixedAmount());
        }else{
			 ((MartianWithdrawMoneyWeixinParams) weixinTask
                     .getParams()).setMoney(withdrawCents);
        }           
       

        weixinTask.executeParallel();		
	}
	
	public void submitWeixinDeposit(){
		
		final WithdrawDepositWeixinTask weixinDepositTask = new WithdrawWeixinBindOrderTask(this, this);
		
		((MartianWithdrawDepositWeixinParams) weixinDepositTask
                .getParams()).setRealname(nameInput.getText().toString());
        
				if(isFixedAmountMode()){
		        	 ((MartianWithdrawDepositWeixinParams) weixinDepositTask
		                     .getParams()).setMoney(selectedFixedAmount());
		        }else{
					 ((MartianWithdrawDepositWeixinParams) weixinDepositTask
		                     .getParams()).setMoney(withdrawCents);
		        }     				
		

        weixinDepositTask.executeParallel();
		
	}
	
	
	/**
	 * Hides the loading view in every case. Status 2 persists the method for the next visit, sets
	 * RESULT_OK and opens the order list with guideToRate true. Otherwise the order's own message
	 * is shown, and a generic failure toast is shown when there is no order or no message.
	 */
	public void onWithdrawResult(int method, RPWithdrawOrder order) {		
		loadingView.setVisibility(View.GONE);
		
		if(order != null &&
				order.getWostatus() == 2){
			MartianConfigSingleton.getInstance().setWithdrawMethod(method);
			showToast("提现申请成功");
			setResult(RESULT_OK);
			openOrderList(true);
		}else if(order != null && !StringUtils.isEmpty(order.getWomsg())){
			showToast(order.getWomsg());		
		}else {
			showToast("提现失败！");
		}
	}
	
	/**
	 * Starts a Weixin login whose result goes to WeixinBindCallback bound to this activity.
	 */
	public void initWeixin(){		
		WeixinShareManager.getInstance().login(new WeixinBindCallback(this));			
	}	
	
}
