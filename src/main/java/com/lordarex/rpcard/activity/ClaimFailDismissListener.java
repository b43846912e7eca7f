/*
 * Dismiss listener for the share popup that turns a close into a claim-failed hint saying a share
 * is required.
 */
package com.lordarex.rpcard.activity;

import android.widget.PopupWindow;

class ClaimFailDismissListener implements PopupWindow.OnDismissListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	
	
	ClaimFailDismissListener(final MartianVirtualAllRedpaperCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// ShareMenuTouchListener sets popupShown true on a tap above the share area, and
		// RedpaperClaimClickListener sets it false when a share is chosen, so on those paths only
		// the tap-outside close shows the hint.
		if (activity.popupShown) {
			activity.postShareHintDialog(activity,
					activity.listView,
					"红包领取失败！", 
					"必须分享才能领取红包",
					false, false);	
		}
		System.out.println("popWindow消失");
	}
}
