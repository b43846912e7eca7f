/*
 * Claim button on the share popup: it clears the activity's popupShown flag, starts a share
 * through shareRandomly with the stored shared flag and card, then closes the popup.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.rpcard.response.RedpaperCard;

class RedpaperClaimClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final boolean shared;
	final RedpaperCard card;
	final PopupWindow window;
	
	
	RedpaperClaimClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final boolean shared, final RedpaperCard card, final PopupWindow window) {
		this.activity = activity;
		this.shared = shared;
		this.card = card;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// This must come before dismiss, because ClaimFailDismissListener reads popupShown when
		// the window closes; false keeps it from posting the claim-failed hint.
		activity.popupShown = false;
		activity.shareRandomly(shared, card);
		window.dismiss();
	}
}
