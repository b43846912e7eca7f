/*
 * Click listener that only asks the friend list activity to show its loading state; the clicked
 * view is ignored.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

class ActiveListClickListener implements View.OnClickListener {
  final MartianVirtualFriendRedpaperActivedListActivity activity;

  ActiveListClickListener(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showLoadingState();
  }
}
