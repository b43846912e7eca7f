/*
 * Click handler that closes the given popup window; the stored activity is not used.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	
	final MartianVirtualFriendRedpaperActivedListActivity activity;
	final PopupWindow popupWindow;

	PopupDismissClickListener(MartianVirtualFriendRedpaperActivedListActivity activity, PopupWindow popupWindow0) {
		this.activity = activity;
		this.popupWindow = popupWindow0;
	}

	@Override
	public void onClick(View v) {
		// dismiss() also fires the window's OnDismissListener, if one is set.
		popupWindow.dismiss();
	}

}
