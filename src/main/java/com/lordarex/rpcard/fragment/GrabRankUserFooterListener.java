/*
 * Passes every tap on GrabRankUserFragment's footer to its loadMore, which sets the loading text
 * and calls requestRankPage.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class GrabRankUserFooterListener implements
        android.view.View.OnClickListener {

  final GrabRankUserFragment fragment;
  GrabRankUserFooterListener(GrabRankUserFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View view) {
    fragment.loadMore();
  }
}
