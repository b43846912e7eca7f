/*
 * Runnable that passes MartianLoginActivity.countdownSeconds to updateCountdown. The static value
 * is read when the runnable runs, not when it is created.
 */
package com.lordarex.rpcard.activity;

class PendingLoginRunnable implements Runnable {
	final MartianLoginActivity activity;

	PendingLoginRunnable(MartianLoginActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void run() {
		this.activity.updateCountdown(MartianLoginActivity.countdownSeconds);
	}
}
