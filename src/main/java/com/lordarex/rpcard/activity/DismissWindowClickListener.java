/*
 * Closes the given popup on click and nothing more; follow-up work, if any, belongs to the
 * window's own dismiss listener.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class DismissWindowClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final PopupWindow window;
	
	DismissWindowClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
