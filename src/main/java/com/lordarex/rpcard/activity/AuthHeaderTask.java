/*
 * Loads the share bitmap away from the main thread: doInBackground, which AsyncTask runs on a
 * worker thread, reads the header from the RPAuth's auth info and passes it to the activity's
 * loadShareBitmap.
 */
package com.lordarex.rpcard.activity;

import android.os.AsyncTask;

import com.lordarex.rpauth.RPAuth;

class AuthHeaderTask extends AsyncTask<Object, Object, Object> {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final RPAuth accountTask;
	
	
	AuthHeaderTask(final MartianVirtualAllRedpaperCardListActivity activity, final RPAuth accountTask) {
		this.activity = activity;
		this.accountTask = accountTask;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Nothing is returned, because the work ends in loadShareBitmap and no onPostExecute is
		// overridden here.
		activity.loadShareBitmap(accountTask.getAuthInfo().getHeader());
		return null;
	}
}
