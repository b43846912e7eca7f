/*
 * Same setup as SMAdsTask but parsing into SMNativeAdsResult, with a stricter acceptance check
 * before data is delivered.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.request.SMAdsParams;
import com.lordarex.libcomm.parser.JsonDataParser;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class SMNativeAdsTask extends HttpTask {

	public SMNativeAdsTask() {
		super(SMAdsParams.class, ConfigSingleton.getInstance().getApplicationContext(), new JsonDataParser(
				SMNativeAdsResult.class));
	}

	@Override
	public boolean onPreDataRecieved(Object data) {
		return checkNativeAdsResult((SMNativeAdsResult) data);
	}

	public boolean checkNativeAdsResult(SMNativeAdsResult result) {
		// A result passes only with code 0, a positive count and a non-empty ad list. For example,
		// code 0 and count 1 with an empty list is still rejected. Only after all of these does
		// the HttpTask check run.
		if (result.getCode().intValue() != 0) {
			return false;
		}

		if (result.getCount().intValue() <= 0) {
			return false;
		}

		if (result.getAds() == null) {
			return false;
		}

		if (result.getAds().size() == 0) {
			return false;
		}

		return super.onPreDataRecieved(result);
	}
}
