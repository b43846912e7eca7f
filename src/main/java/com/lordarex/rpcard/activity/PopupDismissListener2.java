/*
 * Dismiss listener that calls loadPage on the card list activity each time its popup window
 * closes, whatever closed it.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	final MartianVirtualFriendRedpaperActivedListActivity activity;
	
	PopupDismissListener2(MartianVirtualFriendRedpaperActivedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.loadPage();
	}
}
