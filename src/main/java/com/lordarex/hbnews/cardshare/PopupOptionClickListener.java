/*
 * Share-option button in a popup. Option 1 or 2 is passed as the share type to shareWeixinByType,
 * any other value shares nothing, and the popup is dismissed in every case.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class PopupOptionClickListener implements View.OnClickListener {

	PopupOptionClickListener(FriendRedpaperFragment controller, int option, PopupWindow popup) {
		this.controller = controller;
		this.option = option;
		this.popup = popup;
	}

	final FriendRedpaperFragment controller;

	final int option;

	final PopupWindow popup;

	@Override
	public void onClick(View arg0) {		
		if (option == 1) {
			controller.shareWeixinByType(controller.getActivity(), false, null, 1);
		} else if (option == 2) {
			controller.shareWeixinByType(controller.getActivity(), false, null, 2);
		}
		popup.dismiss();
	}

}
