/*
 * Gives an empty base URL; Kan360Params uses it.
 */
package com.lordarex.libnews.request.video;

import com.lordarex.libcomm.http.requests.RequestUrlProvider;

public class Kan360UrlProvider extends RequestUrlProvider {

	@Override
	public String getBaseUrl() {
		return "";
	}

}
