/*
 * Button handler that closes its popup and then calls the activity's onReset.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class ReloadDataClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final PopupWindow window;
	
	ReloadDataClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// Dismissing before onReset lets any dismiss listener on the window run first.
		window.dismiss();
		activity.onReset();
	}
}
