package com.lordarex.hbnews.activity;

import android.view.View;

class DepositLoadMoreClickListener implements View.OnClickListener {

  final MartianDepositActivity activity;

  DepositLoadMoreClickListener(MartianDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    // Requests more only while allLoaded is false; DepositHistoryCallback sets it true on a short or
    // empty page.
    if (!activity.allLoaded) {
      activity.loadingHint.setVisibility(View.VISIBLE);
      activity.refreshList();
    }
  }
}
