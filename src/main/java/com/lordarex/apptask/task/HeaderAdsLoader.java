/*
 * Header ad loader that requests its task list from the header-ads endpoint, or from a URL given
 * by the caller, and rejects any list whose getApps() is null in onPreDataRecieved.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class HeaderAdsLoader extends AppTaskAdsLoader {

	public HeaderAdsLoader(int adWidth, int adHeight) {
		super(adWidth, adHeight);
	}

	public void requestHeaderAds() {
		// Test mode swaps in the test server; either URL is passed to execute as a one-element
		// array.
		if (ConfigSingleton.testMode) {
			super.execute(new String[] { "http://203.0.113.10/testredpaper/dv/get_header_ads.do" });
		} else {
			super.execute(new String[] { "http://api.novelapp.example/redpaper/dv/get_header_ads.do" });
		}
	}

	public void requestHeaderAdsFrom(String url) {
		super.execute(new String[] { url });
	}

	@Override
	public boolean onPreDataRecieved(AppTaskList taskList) {
		if (taskList.getApps() == null) {
			return false;
		}
		return super.onPreDataRecieved(taskList);
	}

}
