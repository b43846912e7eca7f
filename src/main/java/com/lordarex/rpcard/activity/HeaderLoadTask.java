/*
 * AsyncTask that calls downloadBitmap with the header taken from the RPAuth auth info, off the
 * main thread, and returns null.
 */
package com.lordarex.rpcard.activity;

import android.os.AsyncTask;

import com.lordarex.rpauth.RPAuth;

class HeaderLoadTask extends AsyncTask {

	final MartianVirtualFriendRedpaperActivedListActivity activity;
	final RPAuth account;

	HeaderLoadTask(MartianVirtualFriendRedpaperActivedListActivity activity0, RPAuth account0) {
		this.activity = activity0;
		this.account = account0;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// getAuthInfo() must be non-null when the task runs, or this call throws in the
		// background.
		activity.downloadBitmap(account.getAuthInfo().getHeader());
		return null;
	}

}
