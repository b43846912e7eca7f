/*
 * Confirm button of a popup on the card list. It closes the popup first. Then, if showAction is
 * set, it shares to the timeline in invite mode, or otherwise shares the activation hint.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener2 implements View.OnClickListener {

	final MartianVirtualFriendRedpaperActivedListActivity activity;
	final PopupWindow popupWindow;
	final boolean showAction;
	final boolean inviteMode;
	

	PopupConfirmClickListener2(MartianVirtualFriendRedpaperActivedListActivity mActivity, PopupWindow popupWindow, boolean showAction,
			boolean inviteMode) {
		this.activity = mActivity;
		this.popupWindow = popupWindow;
		this.showAction = showAction;
		this.inviteMode = inviteMode;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		// With showAction false the button only closes the popup.
		if (showAction) {
			if (inviteMode) {
				activity.shareToTimeline(activity, false, 0L, 1);
			} else {
				activity.shareActivateHint(activity);
			}
		}
	}
}
