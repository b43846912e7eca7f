/*
 * When a popup closes, reloads the friend cards if the grid adapter exists and its allExpired() is
 * true; otherwise nothing happens.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	PopupDismissListener(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDismiss() {
		if (controller.gridAdapter != null && controller.gridAdapter.allExpired()) {
			controller.loadFriendCards();
		}
	}

}
