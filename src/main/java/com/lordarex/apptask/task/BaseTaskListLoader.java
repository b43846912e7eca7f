package com.lordarex.apptask.task;

import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.libcomm.utils.HttpUtils;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.common.ConfigSingleton;

import java.net.URLEncoder;

/**
 * Loads an app task list from the URL given as the first parameter, adding the common
 * parameters (as WebpageAdsTask does); the answer is the AppTaskList JSON itself.
 */
public abstract class BaseTaskListLoader extends DataTask<String[], AppTaskList> {

	@Override
	protected Result doInBackground(String[] params) {
		return requestTaskList(params[0]);
	}

	/**
	 * Any failure, an unreadable answer included, gives ErrorResult(-1, "列表为空").
	 */
	static Result requestTaskList(String url) {
		try {
			StringBuilder sb = new StringBuilder(url);
			sb.append(url.indexOf('?') == -1 ? "?" : "&");
			for (String key : ConfigSingleton.commonParamKeys) {
				String value = ConfigSingleton.getInstance().getCommonParam(key);
				if (value != null) {
					sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
				}
			}
			sb.deleteCharAt(sb.length() - 1);
			AppTaskList list = JsonHelper.getInstance().fromJson(HttpUtils.get(sb.toString(), null),
					AppTaskList.class);
			if (list == null) {
				return new ErrorResult(-1, "列表为空");
			}
			return new DataResult<AppTaskList>(list);
		} catch (Exception e) {
			return new ErrorResult(-1, "列表为空");
		}
	}
}
