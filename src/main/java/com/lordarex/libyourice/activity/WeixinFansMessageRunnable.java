/*
 * Clears the loading state. It shows the list when rows exist, and otherwise shows the empty view
 * with the message.
 */
package com.lordarex.libyourice.activity;

import android.view.View;

class WeixinFansMessageRunnable implements Runnable {

  final WeixinFansActivity activity;
  final String message;

  WeixinFansMessageRunnable(WeixinFansActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public void run() {
    activity.loadingView.setVisibility(View.GONE);
    // When rows exist the message is dropped. The text appears only on the empty view, which
    // doubles as the retry button.
    if (activity.listView != null && activity.listView.getChildCount() > 0) {
      activity.listView.setVisibility(View.VISIBLE);
      activity.emptyView.setVisibility(View.GONE);
    } else {
      activity.listView.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
      activity.emptyView.setText(message);
    }
  }
}
