/*
 * Shows the deposit balance of the logged-in account, a withdraw button and a paged deposit
 * history list with a tappable status footer. onCreate shows the cached account's deposit at once,
 * then asks WithdrawHelper for a fresh account; onStart requests history only while no adapter
 * exists. A returning result with code 20003 and RESULT_OK starts another account fetch. Helper
 * objects are built with this activity and can reach its package-visible fields and update
 * methods.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.adapter.DepositHistoryAdapter;
import com.lordarex.rpcard.authtask.HistoryDepositLoader;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.lordarex.rpcard.request.auth.MartianGetHistoryDepositParams;
import com.lordarex.rpcard.ui.MartianListView;

public class MartianDepositActivity extends com.lordarex.libmars.activity.MartianActivity {
  private TextView moneyText;
  private TextView withdrawButton;
  MartianRPAccount account = null;
  DepositHistoryAdapter adapter;
  LinearLayout loadingHint;
  MartianListView depositListView;
  private TextView footerText;

  int pageSize = 0;
  /**
   * allLoaded picks the footer text in updateFooter; isLoading makes refreshList return without
   * starting a request.
   */
  boolean allLoaded = false;
  boolean isLoading = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_deposit);
    handleTransparentSystemBar(true);
    setBackable(true);
    moneyText = (TextView) findViewById(R.id.martian_deposit_money);
    withdrawButton = (TextView) findViewById(R.id.martian_deposit_withdraw);
    depositListView = (MartianListView) findViewById(R.id.martian_deposit_listview);
    // The withdraw button and the footer each get a listener object constructed with this
    // activity.
    withdrawButton.setOnClickListener(new DepositAlipayClickListener(this));

    View footerView = getLayoutInflater().inflate(R.layout.martian_list_footer_view, null);
    footerView.setOnClickListener(new DepositLoadMoreClickListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    // The footer is part of the list, so its status text sits below the last history row.
    depositListView.addFooterView(footerView);

    loadingHint = (LinearLayout) findViewById(R.id.bs_loading_list_hint);
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      showToast("未获取到登录信息");
      finish();
    }

    account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
    // The cached account is shown first so a balance appears before loadAccount's fetch returns.
    updateMoney();
    loadAccount();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Only while adapter is null does onStart request history; once it is set, restarts keep the
    // list.
    if (adapter == null) {
      refreshList();
    }
  }

  public void refreshList() {
    // A pending load blocks the call, and the loading text is written only when a request really
    // starts.
    if (isLoading) {
      return;
    }
    loadHistory();
    footerText.setText("努力加载中...");
  }

  final void updateMoney() {
    if (account != null) {
      // A null account leaves the balance text as defined in the layout.
      moneyText.setText(MoneyFormatter.format(account.getDeposit()));
    }
  }

  public void loadAccount() {
    WithdrawHelper.fetchAccount(this, new DepositAccountListener(this));
  }

  final void updateFooter() {
    // A finished list shows the same all-loaded text whether or not it has any rows.
    if (allLoaded) {
      footerText.setText("已全部加载");
    } else {
      footerText.setText("点击加载更多");
    }
  }

  public void loadHistory() {
    HistoryDepositLoader task = new DepositHistoryCallback(this, this);
    MartianGetHistoryDepositParams params = (MartianGetHistoryDepositParams) task.getParams();
    // The request carries the page counter pageSize, which starts at 0.
    params.setPage(pageSize);
    task.executeParallel();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 20003 refetches the account; every other result
    // gets just the superclass handling.
    if (requestCode == 20003 && resultCode == RESULT_OK) {
      loadAccount();
    }
  }
}
