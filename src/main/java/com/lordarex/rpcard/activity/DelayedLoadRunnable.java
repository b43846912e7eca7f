/*
 * Holds the arguments of showActivateDialog so the call can run later as a Runnable, with the same
 * activity, view, position and id.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedLoadRunnable implements Runnable {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final MartianActivity martianActivity;
	final View view;
	
	/**
	 * position and id are forwarded unchanged; id is a boxed Long, so a null given to the
	 * constructor reaches showActivateDialog as null.
	 */
	final int position;
	final Long id;
	
	DelayedLoadRunnable(final MartianVirtualAllRedpaperCardListActivity activity, final MartianActivity martianActivity, final View view, final int position,
			final Long id) {
		this.activity = activity;
		this.martianActivity = martianActivity;
		this.view = view;
		this.position = position;
		this.id = id;
	}

	@Override
	public void run() {
		activity.showActivateDialog(martianActivity, 
				view, 
				position, id);
	}
}
