/*
 * Loads the header ad task list and hands it to the fragment. The list is stored on the fragment,
 * then the floating task is refreshed and the floating ad is loaded, in that order. Errors, failed
 * tasks and per-task ads are ignored.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.libcomm.result.ErrorResult;

class AppTaskListCallback extends HeaderAdsLoader {


	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	public void onResultError(ErrorResult error) {}

	/**
	 * width and height go unchanged to HeaderAdsLoader.
	 */
	AppTaskListCallback(FriendRedpaperFragment controller, int width, int height) {
		super(width, height);
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;
	
	@Override
	public void onTaskListLoaded(AppTaskList taskList) {
		controller.taskList = taskList;
		controller.refreshFloatTask();
		controller.loadFloatAd();
	}
	
	@Override
	public void onTaskFailed(AppTask task) {

	}

	@Override
	public void onTaskAdLoaded(SMNativeAdsResult adsResult, AppTask task) {}
	
}
