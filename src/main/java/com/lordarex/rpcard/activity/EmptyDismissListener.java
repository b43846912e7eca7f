/*
 * Dismiss listener with an empty body, for popups whose closing should trigger no refetch, hint or
 * other follow-up.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class EmptyDismissListener implements PopupWindow.OnDismissListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	
	EmptyDismissListener(final MartianVirtualAllRedpaperCardListActivity activity) {
		this.activity = activity;
	}

	@Override	
	public void onDismiss() {
	
	}
}
