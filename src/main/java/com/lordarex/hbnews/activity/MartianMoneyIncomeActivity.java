/*
 * Shows the money and deposit balances and the cumulative wealth, and routes to history lists,
 * withdrawal, rules images and a wealth share. The cached RP account is read once in onCreate.
 * Every onStart fetches the account again through WithdrawHelper with a callback that holds this
 * activity, and refreshView draws whatever account is held. A withdraw click opens a method popup
 * when the configured withdraw method is -1 and the withdraw screen otherwise. Each route is
 * tagged with a request code that triggers a reload on RESULT_OK.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.WithdrawPopupLauncher;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.helper.WithdrawHelper;

public class MartianMoneyIncomeActivity extends com.lordarex.libmars.activity.MartianActivity {

  private TextView moneyText;
  private TextView depositText;
  private Button wealthButton;

  MartianRPAccount account;
  MartianMessageBar messageBar;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_money_income);
    handleTransparentSystemBar(true);
    setBackable(true);
    moneyText = (TextView)findViewById(R.id.my_money);
    depositText = (TextView)findViewById(R.id.my_deposit);
    wealthButton = (Button)findViewById(R.id.show_wealth);
    account = MartianConfigSingleton.getInstance().getRpAccount();
    try {
      messageBar = new MartianMessageBar(this);
    } catch (Exception e) {
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
    loadAccount();
  }

  public void loadAccount() {
    WithdrawHelper.fetchAccount(this,
        new MoneyIncomeAccountCallback(this));
  }

  /**
   * Money and deposit both pass 48 and 20 to MoneyFormatter.format so the two balances render alike;
   * wealth is plain text inside the button label.
   */
  public void refreshView() {
    // With no account yet, all three views keep their layout text instead of showing zero.
    if (account != null) {
      moneyText.setText(
              MoneyFormatter.format(MoneyFormatter.formatMoney(account.getMoney()) + "元",
              48, 20));
      depositText.setText(
              MoneyFormatter.format(MoneyFormatter.formatMoney(account.getDeposit()) + "元",
              48, 20));
      wealthButton.setText("累计收入" + MoneyFormatter.formatMoney(account.getWealth()) + " 炫耀一下");
    }
  }

  public void onMoneyDetailClick(View view) {
    startActivity(MartianHistoryMoneyListActivity.class);
  }

  public void onMoneyWithdrawClick(View view) {
    // -1 sends the user to the method popup instead of straight to withdrawing. Money uses request
    // code 20001 and deposit uses 20003, so onActivityResult reloads for both.
    if (MartianConfigSingleton.getInstance().getWithdrawMethod() == -1) {
      WithdrawPopupLauncher.openWithdrawPopup(this, 20001);
    } else {
      MartianWithdrawActivity.launch(this, 20001);
    }
  }

  public void onDepositDetailClick(View view) {
    startActivity(MartianHistoryDepositListActivity.class);
  }

  public void onDepositWithdrawClick(View view) {
    if (MartianConfigSingleton.getInstance().getWithdrawMethod() == -1) {
      WithdrawPopupLauncher.openWithdrawPopup(this, 20003);
    } else {
      MartianWithdrawActivity.launch(this, 20003);
    }
  }

  public void onMoneyRulesClick(View view) {
    showRulesDialog(R.drawable.bg_money_rule_hint);
  }

  public void onDepositRulesClick(View view) {
    showRulesDialog(R.drawable.bg_deposit_rule_hint);
  }

  public void onShowWealthClick(View view) {
    MartianShareIncomeActivity.start(this, 20004);
  }

  /**
   * One rules layout serves both money and deposit by swapping its background drawable. Tapping
   * the image closes the dialog through the listener that is given the dialog.
   */
  public void showRulesDialog(int res) {
    View view = this.getLayoutInflater().inflate(R.layout.martian_popupwindow_friend_rule, null);
    ImageView bgImage = (ImageView) view.findViewById(R.id.rules_bg);
    bgImage.setImageResource(res);
    Dialog dialog = DialogBuilder.create(this)
        .setView(view)
        .show();
    bgImage.setOnClickListener(new MoneyIncomeDismissListener(this, dialog));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 20001 and 20003 come back from the two withdraw paths and reload the balances. 20004 comes
    // back from the income share screen and loads wealth through a separate parallel callback.
    if ((requestCode == 20001 ||
        requestCode == 20003) &&
        resultCode == RESULT_OK) {
      loadAccount();
    } else if (requestCode == 20004 &&
        resultCode == RESULT_OK) {
      loadWealth();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void loadWealth() {
    MoneyIncomeCoinsCallback callback = new MoneyIncomeCoinsCallback(this, this);
    callback.executeParallel();
  }
}
