package com.lordarex.hbnews.activity;

import android.view.View;

class CoinsIncomeClickListener implements View.OnClickListener {

  final MartianCoinsIncomeActivity activity;

  CoinsIncomeClickListener(MartianCoinsIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    // Loads the next page only while allLoaded is false; a short or empty page sets it true.
    if (!activity.allLoaded) {
      activity.loadingHint.setVisibility(View.VISIBLE);
      activity.refreshList();
    }
  }
}
