/*
 * Holds the arguments of showSuccessDialog so the call can run later as a Runnable, replaying the
 * same activity, view, title and message.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedMessageRunnable implements Runnable {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final MartianActivity martianActivity;
	final View view;
	/**
	 * title and message keep this order in the call, so swapping them at construction swaps them
	 * in the dialog.
	 */
	final String title;
	final String message;
	
	DelayedMessageRunnable(final MartianVirtualAllRedpaperCardListActivity activity, final MartianActivity martianActivity, final View view, final String title, final String message) {
		this.activity = activity;
		this.martianActivity = martianActivity;
		this.view = view;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showSuccessDialog(martianActivity,
				view,
				title, 
				message);
	}
}
