/*
 * HTTP task configured with SMAdsParams as its request type, the application context from
 * ConfigSingleton and a JSON parser that produces SMAds. Before data is delivered, checkAdsResult
 * rejects any response whose code is not 0; otherwise it defers to the HttpTask default check.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.SMAds;
import com.lordarex.apptask.request.SMAdsParams;
import com.lordarex.libcomm.parser.JsonDataParser;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class SMAdsTask extends HttpTask {

	public SMAdsTask() {
		super(SMAdsParams.class, ConfigSingleton.getInstance().getApplicationContext(), new JsonDataParser(
				SMAds.class));
	}

	@Override
	public boolean onPreDataRecieved(Object data) {
		return checkAdsResult((SMAds) data);
	}

	public boolean checkAdsResult(SMAds result) {
		if (result.getCode().intValue() != 0) {
			return false;
		}
		return super.onPreDataRecieved(result);
	}

}
