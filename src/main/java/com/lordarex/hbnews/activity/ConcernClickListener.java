package com.lordarex.hbnews.activity;

import android.view.View;

/**
 * The follow button of the about screen: copies the WeChat account id and opens WeChat.
 */
class ConcernClickListener implements View.OnClickListener {
  final MartianAboutActivity activity;

  ConcernClickListener(MartianAboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onGroupClick();
  }
}
