/*
 * Passes each footer tap to InviteeCoinsRankFragment.loadMore, which skips it while loading or
 * once the end is reached.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class InviteeCoinsRankFooterListener implements
        android.view.View.OnClickListener {

  final InviteeCoinsRankFragment fragment;

  InviteeCoinsRankFooterListener(InviteeCoinsRankFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.loadMore();
  }

}
