/*
 * Routes a click on the withdraw list's footer view to the fragment's loadData, which requests the
 * next page of orders.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

  final WithdrawListFragment fragment;

  FooterClickListener(WithdrawListFragment withdrawListFragment) {
    this.fragment = withdrawListFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.loadData();
  }
}
