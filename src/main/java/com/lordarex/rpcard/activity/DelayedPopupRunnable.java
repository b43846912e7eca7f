/*
 * Runnable that holds the arguments for one share popup and passes them to showSharePopup on the
 * list activity when it runs. This lets the popup call happen later than the place where it was
 * built.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedPopupRunnable implements Runnable {

	/**
	 * host is the activity whose showSharePopup is called. context is passed on as a separate
	 * argument, and callers may give the same object for both.
	 */
	final MartianVirtualFriendRedpaperActivedListActivity host;
	
	final MartianActivity context;
	final View anchor;
	final String title; 
	final String message;
	final boolean showCancel;
	final boolean showConfirm;

	DelayedPopupRunnable(MartianVirtualFriendRedpaperActivedListActivity activity, 
			MartianActivity context, View anchor, String title, String message,
			boolean showCancel, boolean showConfirm) {
		this.host = activity;
		
		this.context = context;
		this.anchor = anchor;
		this.title = title;
		this.message = message;
		this.showCancel = showCancel;
		this.showConfirm = showConfirm;
	}

	@Override
	public void run() {
		host.showSharePopup(context, anchor, title, message,
		showCancel, showConfirm);
	}
}
