/*
 * Dismiss listener that does nothing when its popup closes, unlike PopupDismissListener, which may
 * reload the friend cards.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class EmptyDismissListener implements PopupWindow.OnDismissListener {

	EmptyDismissListener(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDismiss() {
	}

}
