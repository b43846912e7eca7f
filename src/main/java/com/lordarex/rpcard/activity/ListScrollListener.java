/*
 * Pauses and resumes the friend list's card adapter with scrolling: start() when the list comes to
 * rest and stop() for any other scroll state; onScroll does nothing.
 */
package com.lordarex.rpcard.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

  final MartianVirtualFriendRedpaperActivedListActivity activity;

  ListScrollListener(MartianVirtualFriendRedpaperActivedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Scroll state changes that arrive before the adapter exists are ignored.
    if (activity.cardAdapter == null) {
      return;
    }
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      activity.cardAdapter.start();
    } else {
      activity.cardAdapter.stop();
    }
  }

}
