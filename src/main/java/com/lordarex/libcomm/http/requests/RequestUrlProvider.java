package com.lordarex.libcomm.http.requests;

import android.text.TextUtils;

import com.lordarex.libcomm.http.ServerAddress;

public abstract class RequestUrlProvider {
	
	public abstract String getBaseUrl();

	public String getRequestUrl(HttpRequestParams params, String charset) {
		// The method name is appended straight after the base URL with no separator, so the base
		// URL must supply its own trailing '/'. "?" is added only when at least one GET parameter
		// exists. The host is then swapped for the one server address setting.
		StringBuffer urlBuilder = new StringBuffer(getBaseUrl());
        String facename = params.getRequestMethod();
        urlBuilder.append(facename);
        String getparams = HttpParamsBuilder.buildGetHttpParams(params, charset);
        if (!TextUtils.isEmpty(getparams)) {
        	urlBuilder.append("?").append(getparams);
        }
        return ServerAddress.resolve(urlBuilder.toString());
	}
}
