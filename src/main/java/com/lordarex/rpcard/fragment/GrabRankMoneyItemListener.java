/*
 * Row tap listener for GrabRankMoneyFragment's list.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;
import android.widget.AdapterView;

class GrabRankMoneyItemListener implements AdapterView.OnItemClickListener {
  final GrabRankMoneyFragment fragment;
  GrabRankMoneyItemListener(GrabRankMoneyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long itemID) {
    // A position at or past the adapter count, such as the footer row, returns here.
    if (pos >= fragment.adapter.getCount()) {
      return;
    }
  }
}
