/*
 * Listener bound to one AppTask and its AppTaskAdsLoader while a native ad loads. On data, it
 * copies the first ad into the task and calls onTaskAdLoaded; on an error result, it calls
 * onTaskFailed. Loading-state changes are ignored.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.SMNativeAds;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.listener.DataListener;

class NativeAdsCallback implements DataListener {
	final AppTask task;
	final AppTaskAdsLoader owner;
	
	NativeAdsCallback(
			AppTaskAdsLoader owner,
			AppTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onDataReceived(Object data) {
		applyNativeAd((SMNativeAdsResult) data);
	}

	@Override
	public boolean onPreDataRecieved(Object data) {
		return skipAd((SMNativeAdsResult) data);
	}
	
	public void applyNativeAd(SMNativeAdsResult result) {
		// A null or empty ad list returns without calling the owner, so neither onTaskAdLoaded nor
		// onTaskFailed fires for this task.
		if (result.getAds() == null || result.getAds().isEmpty()) {
			return;
		}
		SMNativeAds ads = result.getAds().get(0);
		task.iconUrl = ads.getIcon();
		task.title = ads.getTitle();
		// The ad title fills both the title and name fields, and only the first ad in the list is
		// used.
		task.name = ads.getTitle();
		task.desc = ads.getDesc();
		task.homepageUrl = ads.getLink();
		task.downloadDirectly = false;
		task.downloadHint = true;
		task.packageName = "xxx";
		owner.onTaskAdLoaded(result, task);
	}
	
	public boolean skipAd(SMNativeAdsResult result) {
		return false;
	}
	
	@Override
	public void onLoading(boolean flag) {
		
	}

	@Override
	public void onResultError(ErrorResult result) {
		owner.onTaskFailed(task);
	}

}
