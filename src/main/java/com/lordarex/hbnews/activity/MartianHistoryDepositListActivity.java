/*
 * Hosts the deposit history list fragment in a back-enabled screen with a transparent system bar.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.fragment.DepositHistoryFragment;

public class MartianHistoryDepositListActivity extends MartianActivity {
  private DepositHistoryFragment listFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_withdraw_order_list);
    handleTransparentSystemBar(true);
    setBackable(true);

    listFragment = (DepositHistoryFragment) getSupportFragmentManager()
        .findFragmentByTag("history_deposit_list_fragment");
    // The fragment manager restores fragments when the activity is recreated, so looking up the
    // tag first avoids adding a second copy; a new fragment is added only when none is found.
    if (listFragment == null) {
      listFragment = new DepositHistoryFragment();
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragmentContainer, listFragment, "history_deposit_list_fragment")
          .commit();
    }
  }
}
