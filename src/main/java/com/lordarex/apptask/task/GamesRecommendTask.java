/*
 * Background task that fetches one recommended game as an AppTask. doInBackground casts its
 * argument to GamesRecommendParams and calls requestRecommendGames. That method picks the live or
 * test endpoint from ConfigSingleton.testMode, sends an HTTP GET and parses the response into an
 * AppTask. onPreDataRecieved then passes the parsed task through isValidTask before it is
 * accepted.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.GamesRecommendParams;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.libcomm.utils.HttpUtils;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.common.ConfigSingleton;
import com.maritan.util.StringUtil;

import java.util.Hashtable;

public abstract class GamesRecommendTask extends DataTask {

	@Override
	protected Result doInBackground(Object params) {
		return requestRecommendGames((GamesRecommendParams) params);
	}
	
	@Override
	public boolean onPreDataRecieved(Object data) {
		return isValidTask((AppTask) data);
	}
	
	protected Result requestRecommendGames(GamesRecommendParams params) {
		try {
			String url = "http://api.novelapp.example/redpaper/dv/get_recommend_games.do";
			if (ConfigSingleton.testMode) {
				url = "http://203.0.113.10/testredpaper/dv/get_recommend_games.do";
			}
			String response = null;
			if (params != null) {
				// Only non-empty fields are sent, so bookName "X" with an empty category produces
				// a single bookName parameter; null params send no parameters at all.
				Hashtable<String, String> urlParams = new Hashtable<String, String>();
				if (!StringUtil.isEmpty(params.getBookName())) {
					urlParams.put("bookName", params.getBookName());
				}
				if (!StringUtil.isEmpty(params.getCategory())) {
					urlParams.put("category", params.getCategory());
				}
				response = HttpUtils.get(url, urlParams);
			} else {
				response = HttpUtils.get(url, null);
			}
			return new DataResult<AppTask>(JsonHelper.getInstance()
					.fromJson(response, AppTask.class));
		} catch (Exception e) {
			// Any failure, whether from the request or from JSON parsing, becomes error code -1
			// with a fixed message.
			return new ErrorResult(-1, "应用列表为空");
		}
	}

	public boolean isValidTask(AppTask task) {
		// A null task or one without a name is rejected before the DataTask default check runs.
		if (task == null || StringUtil.isEmpty(task.name)) {
			return false;
		}
		return super.onPreDataRecieved(task);
	}
}
