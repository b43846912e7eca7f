/*
 * Calls fetchCards when its popup is dismissed, so the card list reloads after that popup goes
 * away.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class RefreshOnDismissListener2 implements PopupWindow.OnDismissListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	
	RefreshOnDismissListener2(final MartianVirtualAllRedpaperCardListActivity activity) {
		this.activity = activity;
	}

	@Override	
	public void onDismiss() {
		activity.fetchCards();
	}
}
