/*
 * Passes each footer tap to MoneyHistoryFragment.loadMore, which skips it while loading or once
 * the end is reached.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class MoneyHistoryFooterListener implements
        android.view.View.OnClickListener {

  final MoneyHistoryFragment fragment;

  MoneyHistoryFooterListener(MoneyHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.loadMore();
  }

}
