/*
 * Confirm button for a hint popup. It closes the window and, if showDialog is set, starts a share
 * again: shareRedpaperWithCode with type 1 when fromShare is true, otherwise shareCardViaWeixin.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final PopupWindow window;
	final boolean showDialog;
	final boolean fromShare;
	
	PopupConfirmClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final PopupWindow window, final boolean showDialog, final boolean fromShare) {
		this.activity = activity;
		this.window = window;
		this.showDialog = showDialog;
		this.fromShare = fromShare;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first lets the window's dismiss listener run before the new share starts.
		window.dismiss();
		// With showDialog false, the click only closes the popup.
		if (showDialog) {
			if (fromShare) {
				activity.shareRedpaperWithCode(activity, false, null,
						1);	
			} else {
				activity.shareCardViaWeixin(activity);
			}
		}
	}
}
