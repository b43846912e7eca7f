/*
 * Click handler that closes the given popup; the stored fragment is not touched in onClick.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {

	DismissPopupClickListener(FriendRedpaperFragment controller, PopupWindow popup) {
		this.controller = controller;
		this.popup = popup;
	}

	final FriendRedpaperFragment controller;

	final PopupWindow popup;

	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}

}
