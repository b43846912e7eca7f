/*
 * Confirm button on the appwall task popup. A web-page task is started through ShareHelper with an
 * AppTaskEventListener. Then the task is claimed for the card and the popup is dismissed.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.rpcard.response.RedpaperCard;

class TaskPopupClickListener implements View.OnClickListener {

	TaskPopupClickListener(FriendRedpaperFragment controller, RedpaperCard card, PopupWindow popup) {
		this.controller = controller;
		this.card = card;
		this.popup = popup;
	}

	final FriendRedpaperFragment controller;

	final PopupWindow popup;
	
	final RedpaperCard card;

	@Override
	public void onClick(View arg0) {
		if (controller.appwallTask.getIsWebPage()) {
			ShareHelper.startTask(controller.getActivity(), controller.appwallTask, false, new AppTaskEventListener(this));
		} 
		// The claim also runs for web-page tasks; AppwallTaskGrabCallback then stores the reply
		// but skips its success steps for them.
		controller.claimAppwallTask(card);
		popup.dismiss();
	}

}
