package com.lordarex.rpcard.fragment;

import android.view.View;

/**
 * Each tap sends a request for the current page, unless one is still loading.
 */
class GrabRankMoneyFooterListener implements
        android.view.View.OnClickListener {

  final GrabRankMoneyFragment fragment;
  GrabRankMoneyFooterListener(GrabRankMoneyFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View view) {
    fragment.loadMore();
  }
}
