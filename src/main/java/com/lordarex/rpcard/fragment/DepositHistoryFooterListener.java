/*
 * Passes every tap on the deposit history footer to DepositHistoryFragment.loadMore, which skips
 * it while loading or once the end is reached.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class DepositHistoryFooterListener implements
        android.view.View.OnClickListener {

  final DepositHistoryFragment fragment;

  DepositHistoryFooterListener(DepositHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.loadMore();
  }

}
