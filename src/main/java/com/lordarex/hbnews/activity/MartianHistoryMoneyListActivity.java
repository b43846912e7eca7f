/*
 * Shows the money history list in a screen with a back control: onCreate inflates a layout with a
 * fragment container and adds one money history fragment to it.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.fragment.MoneyHistoryFragment;

public class MartianHistoryMoneyListActivity extends MartianActivity {
  private MoneyHistoryFragment historyMoneyFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_withdraw_order_list);
    setBackable(true);
    setBackable(true);
    // Looking the fragment up by its tag first keeps a recreated activity from adding a second
    // copy over the one the fragment manager restored.
    historyMoneyFragment = (MoneyHistoryFragment) getSupportFragmentManager().findFragmentByTag("history_money_list_fragment");
    if (historyMoneyFragment == null) {
      historyMoneyFragment = new MoneyHistoryFragment();
      getSupportFragmentManager().beginTransaction()
        .add(R.id.fragmentContainer, historyMoneyFragment, "history_money_list_fragment").commit();
    }
  }

}
