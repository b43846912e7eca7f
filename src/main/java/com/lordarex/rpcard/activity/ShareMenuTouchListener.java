/*
 * Touch handler for the share popup that closes it when the finger lifts above the share area.
 */
package com.lordarex.rpcard.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.rpcard.R;

class ShareMenuTouchListener implements View.OnTouchListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final View view;
	final PopupWindow window;
	
	
	ShareMenuTouchListener(final MartianVirtualAllRedpaperCardListActivity activity, final View view, final PopupWindow window) {
		this.activity = activity;
		this.view = view;
		this.window = window;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This is recomputed on every event; getTop is measured within the share area's parent,
		// and getY within the touched view.
		final int viewTop = view.findViewById(R.id.fr_share).getTop();	
		final int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, with a top of 600, lifting at y 420 closes the popup, while lifting at
			// 700 does nothing.
			if (y < viewTop) {
				// Marks the close as a tap outside, so ClaimFailDismissListener posts the
				// claim-failed hint.
				activity.popupShown = true;
				window.dismiss();	
			}
		}
		// Returning true consumes every event, including ACTION_DOWN, so the gesture keeps
		// reaching this listener until ACTION_UP.
		return true;
	}
}
