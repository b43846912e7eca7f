/*
 * Shows the logged-in user's coin balance, the exchange rate from coins to money with optional
 * tips, and a paged list of coin income history with a tappable status footer. onCreate wires the
 * views, takes the cached account from the config singleton, and starts an account fetch and an
 * exchange-record request. onStart asks for history only while no adapter exists. Helper objects
 * are built with this activity, and the fields and update methods they would need are
 * package-visible rather than private.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.adapter.HistoryCoinsAdapter;
import com.lordarex.rpcard.authtask.HistoryCoinsLoader;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.lordarex.rpcard.request.auth.MartianGetHistoryCoinsParams;
import com.lordarex.rpcard.response.MartianExchangeRecord;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianCoinsIncomeActivity extends com.lordarex.libmars.activity.MartianActivity {
  private TextView currentMoneyText;
  MartianRPAccount account = null;
  HistoryCoinsAdapter adapter;

  LinearLayout loadingHint;
  MartianExchangeRecord exchangeRecord;
  private TextView footerText;
  ListView incomeListView;
  /**
   * Page index sent with each history request; it starts at 0.
   */
  int page = 0;
  /**
   * When true, updateFooter picks one of the two finished texts instead of the load-more prompt.
   */
  boolean allLoaded = false;
  /**
   * While true, refreshList returns at once, so no second history request starts.
   */
  boolean isLoading = false;
  private TextView exchangeText;
  private TextView tipsText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_coins_income);
    handleTransparentSystemBar(true);
    setBackable(true);

    currentMoneyText = (TextView) findViewById(R.id.martian_current_money);
    exchangeText = (TextView) findViewById(R.id.martian_coins_exchange);
    incomeListView = (ListView) findViewById(R.id.martian_income_listview);

    // The footer is inflated without a parent and added below the rows, so its status text scrolls
    // with the list; taps go to the listener built with this activity.
    View footerView = getLayoutInflater().inflate(R.layout.martian_list_footer_view, null);
    footerView.setOnClickListener(new CoinsIncomeClickListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    incomeListView.addFooterView(footerView);

    loadingHint = (LinearLayout)findViewById(R.id.bs_loading_list_hint);
    tipsText = (TextView) findViewById(R.id.coins_tips);
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      showToast("未获取到登录信息");
      finish();
    }

    account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();

    loadCoinsRecord();
    loadExchangeRecord();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // History is requested on start only while adapter is still null; once adapter has been set,
    // later restarts leave the list as it is.
    if (adapter == null) {
      refreshList();
    }
  }

  public void loadCoinsRecord() {
    WithdrawHelper.fetchAccount(this, new CoinsIncomeAccountListener(this));
  }

  public void refreshList() {
    // The loading text is set only when a request actually starts, so a blocked call leaves the
    // footer unchanged.
    if (isLoading) {
      return;
    }
    loadHistory();
    footerText.setText("努力加载中...");
  }

  final void updateHeader() {
    if (account != null) {
      // Appending an empty string turns the coin count into text, so setText takes it as
      // characters rather than as a number.
      currentMoneyText.setText(account.getCoins() + "");
    }
    if (exchangeRecord != null) {
      // For a record of 100 coins the label reads 100金币= followed by the MoneyFormatter output and
      // 元.
      exchangeText.setText(
          exchangeRecord.getCoins() + "金币=" + MoneyFormatter.format(exchangeRecord.getMoney()) + "元");
      // Empty or missing tips leave the tips view with whatever text it already has.
      if (!StringUtils.isEmpty(exchangeRecord.getTips())){
        tipsText.setText(exchangeRecord.getTips());
      }
    }
  }

  private void loadExchangeRecord() {
    // Called from onCreate right after loadCoinsRecord, so the account and the exchange record are
    // requested independently of each other.
    new CoinsIncomeExchangeCallback(this, this).executeParallel();
  }

  public void loadHistory() {
    HistoryCoinsLoader task = new CoinsIncomeHistoryCallback(this, this);
    // The page must be set on the task's params before executeParallel for the request to carry
    // it.
    MartianGetHistoryCoinsParams params = ( MartianGetHistoryCoinsParams)task.getParams();
    params.setPage(page);
    task.executeParallel();
  }

  final void updateFooter() {

    if (allLoaded) {
      // Precondition: adapter must be non-null whenever allLoaded is true, or getCount fails; an
      // empty finished list and a non-empty one get different texts.
      if (adapter.getCount() == 0) {
        footerText.setText("已全部加载");
      } else {
        footerText.setText("系统只保留最近三天收入明细");
      }
    } else {
      footerText.setText("点击加载更多");
    }
  }

  public void onMoneyRulesClick(View v) {
    // Opens the help link from string resources in the library web view, passing false unchanged.
    WebViewActivity.startWebViewActivity(this,
        getString(R.string.martian_help_link), false);
  }
}
