/*
 * Dismiss listener that reloads the cards with fetchCards once its popup window has closed.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class ReloadOnDismissListener implements PopupWindow.OnDismissListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	
	ReloadOnDismissListener(final MartianVirtualAllRedpaperCardListActivity activity) {
		this.activity = activity;
	}

	@Override	
	public void onDismiss() {
		activity.fetchCards();
	}
}
