package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * Holds the arguments of showShareHintDialog so the call can run later as a Runnable; forceRefresh
 * and emptyDismiss are passed through in that order.
 */
class DelayedShareRunnable implements Runnable {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final MartianActivity martianActivity;
	final View view;
	final String title;
	final String message;
	final boolean forceRefresh;
	final boolean emptyDismiss;
	
	
	DelayedShareRunnable(final MartianVirtualAllRedpaperCardListActivity activity, final MartianActivity martianActivity, final View view, final String title, final String message, final boolean forceRefresh, final boolean emptyDismiss) {
		this.activity = activity;
		this.martianActivity = martianActivity;
		this.view = view;
		this.title = title;
		this.message = message;
		this.forceRefresh = forceRefresh;
		this.emptyDismiss = emptyDismiss;
	}

	@Override
	public void run() {
		activity.showShareHintDialog(martianActivity,
				view,
				title, 
				message,
				forceRefresh, emptyDismiss);
	}
}
