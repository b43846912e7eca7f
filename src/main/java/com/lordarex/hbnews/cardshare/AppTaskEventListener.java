/*
 * Receives the open, install, complete and cancel events of an app task started from the task
 * popup; every handler is empty, so none of these events changes any state here.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskEventListener implements AppTaskListener {

	/**
	 * The popup click listener that created this listener.
	 */
	final TaskPopupClickListener parent;
	
	AppTaskEventListener(TaskPopupClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onTaskOpen(AppTask task) {
	}

	@Override
	public void onTaskInstall(AppTask task) {
	}

	@Override
	public void onTaskComplete(AppTask task) {

	}

	@Override
	public void onTaskCancel(AppTask task) {
	}

}
