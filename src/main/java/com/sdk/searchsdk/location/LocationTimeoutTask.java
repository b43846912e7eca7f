/*
 * Runnable that stops a LocationTracker's listening and reports a timeout, unless a location was
 * already found or listening had already stopped.
 */
package com.sdk.searchsdk.location;

import android.util.Log;

class LocationTimeoutTask implements Runnable {

	final LocationTracker tracker;

	LocationTimeoutTask(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		if (!tracker.locationFound && tracker.listening) {
			Log.i("LocationTracker","No location found in the meantime");
			tracker.stopListening();
			tracker.onTimeout();
		}
	}
}
