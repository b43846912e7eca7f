package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * Defers showSharePopup so the call can be posted and run later. Every argument is captured here
 * and passed through unchanged.
 */
class DelayedPopupRunnable implements Runnable {

	final MartianVirtualFriendRedpaperActivedListActivity host;
	
	final MartianActivity context;
	final View anchor;
	final String title; 
	final String message;
	final boolean showCancel;
	final boolean showConfirm;

	DelayedPopupRunnable(MartianVirtualFriendRedpaperActivedListActivity activity, 
			MartianActivity activity0, View anchor0, String title0, String message0,
			boolean showCancel0, boolean showConfirm0) {
		this.host = activity;
		
		this.context = activity0;
		this.anchor = anchor0;
		this.title = title0;
		this.message = message0;
		this.showCancel = showCancel0;
		this.showConfirm = showConfirm0;
	}

	@Override
	public void run() {
		host.showSharePopup(context, anchor, title, message,
		showCancel, showConfirm);
	}
}
