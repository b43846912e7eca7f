package com.lordarex.apptask.task;

import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;

/**
 * Loads the splash (and other single-slot) ads: an AppTaskList from the URL passed to execute or
 * executeParallel. Callbacks receive the list as Object.
 */
public abstract class SplashAdsTask extends DataTask {

	@Override
	protected Result doInBackground(Object url) {
		return BaseTaskListLoader.requestTaskList((String) url);
	}
}
