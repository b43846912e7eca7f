/*
 * Base loader that, once a task list arrives, requests a native ad for selected tasks and leaves
 * the results to subclasses through three abstract hooks. onDataReceived hands the list to
 * processTaskList. That method starts one ad load per selected task, each with a NativeAdsCallback
 * bound to that task, then passes the list to onTaskListLoaded. Each callback later reports back
 * through onTaskAdLoaded or onTaskFailed.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.share.SmNativeAdsHelper;

public abstract class AppTaskAdsLoader extends BaseTaskListLoader {

	private int adWidth;
	private int adHeight;
	
	public AppTaskAdsLoader(int adWidth, int adHeight) {
		this.adWidth = adWidth;
		this.adHeight = adHeight;
	}
	
	@Override
	public void onDataReceived(AppTaskList data) {
		processTaskList(data);
	}

	public void processTaskList(AppTaskList taskList) {
		// tasks marked "shenmi" and installed apps get filled with a native ad
		for (AppTask task : taskList.getApps()) {
			if (task.id != null && task.id.equals("shenmi")) {
				loadNativeAdsFor(task);
				continue;
			}
			if (!task.isInstalled) {
				continue;
			}
			// Rewriting the id marks the installed task as a "shenmi" entry, so any later pass
			// over the same list takes the first branch.
			task.id = "shenmi";
			loadNativeAdsFor(task);
		}

		// Runs once per list after each ad load has been requested; ad results arrive separately
		// through the NativeAdsCallback hooks.
		onTaskListLoaded(taskList);
	}

	public void loadNativeAdsFor(AppTask task) {
		SmNativeAdsHelper.loadNativeAds(adWidth, adHeight, task.smappid,
				task.smapikey, task.smlid, new NativeAdsCallback(
						this, task));
	}

	/**
	 * Null results are ignored; otherwise an exposure report is sent for the ad.
	 */
	public void showAdsResult(SMNativeAdsResult result) {
		if (result == null) {
			return;
		}
		SmNativeAdsHelper.reportExposure(result);
	}

	/**
	 * Null results are ignored; otherwise a click report is sent for the ad.
	 */
	public void reportAdsResult(SMNativeAdsResult result) {
		if (result == null) {
			return;
		}
		SmNativeAdsHelper.reportClick(result);
	}
	
	public abstract void onTaskFailed(AppTask task);
	public abstract void onTaskAdLoaded(SMNativeAdsResult result, AppTask task);
	public abstract void onTaskListLoaded(AppTaskList taskList);

}
