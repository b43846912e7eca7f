/*
 * Pauses the adapter's loading while the list is being dragged or flung, and resumes it once
 * scrolling stops, so item loading waits until the list settles.
 */
package com.lordarex.rpcard.activity;

import android.widget.AbsListView;

class ListScrollStateListener implements AbsListView.OnScrollListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	ListScrollStateListener(final MartianVirtualAllRedpaperCardListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll events can arrive before the adapter is set; the null check ignores them.
		if (activity.adapter != null) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				activity.adapter.resumeLoading();
			} else {
				// Every state other than idle reaches this branch, covering both touch scrolling
				// and flinging.
				activity.adapter.pauseLoading();
			}		
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}	
}
