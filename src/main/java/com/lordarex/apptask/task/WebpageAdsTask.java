/*
 * Background task that fetches webpage ads from a given URL, or from a default endpoint when the
 * URL is empty. It appends the common parameters from ConfigSingleton as a query string, parses
 * the response into WebpageAds and turns any exception into error code -1.
 */
package com.lordarex.apptask.task;

import android.text.TextUtils;

import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.libcomm.utils.HttpUtils;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.common.ConfigSingleton;

import java.net.URLEncoder;

public abstract class WebpageAdsTask extends DataTask {
	
	@Override
	protected Result doInBackground(Object params) {
		return requestWebpageAds((String) params);
	}
	
	protected Result requestWebpageAds(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				url = "http://api.novelapp.example/redpaper/dv/get_webpage_ads.do";
			}
			// For example, base "a" with one common parameter k = "x y" builds "a?k=x+y&", which
			// is trimmed below to "a?k=x+y"; keys whose value is null are skipped.
			StringBuilder sb = new StringBuilder(url);
			if (!url.endsWith("?")) {
				sb.append("?");
			}
			for (String key : ConfigSingleton.commonParamKeys) {
				String value = ConfigSingleton.getInstance().getCommonParam(key);
				if (value != null) {
					String encodedValue = URLEncoder.encode(value, "UTF-8");
					sb.append(key).append("=").append(encodedValue)
							.append("&");
				}
			}

			// drop the trailing '&' (or the '?' when no parameter was added)
			sb.deleteCharAt(sb.length() - 1);
			String response = HttpUtils.get(sb.toString(), null);
			return new DataResult<WebpageAds>(JsonHelper.getInstance()
					.fromJson(response, WebpageAds.class));
		} catch (Exception e) {
			return new ErrorResult(-1, "列表为空");
		}
	}
}
