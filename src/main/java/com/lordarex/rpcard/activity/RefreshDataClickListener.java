/*
 * Button handler that closes its popup and then calls the activity's onRefresh.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class RefreshDataClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final PopupWindow window;
	
	RefreshDataClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// The dismiss comes first, so any dismiss listener on the window finishes before onRefresh
		// runs.
		window.dismiss();
		activity.onRefresh();
	}
}
