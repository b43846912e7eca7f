/*
 * Picks the news API base URL from the two ConfigSingleton mode flags. testMode is checked first,
 * so with both flags set the test host wins.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.RequestUrlProvider;
import com.lordarex.libmars.common.ConfigSingleton;

public class RPNewsUrlProvider extends RequestUrlProvider {

	@Override
	public String getBaseUrl() {
		if (ConfigSingleton.testMode) {
			return "http://test.news-api.example/";
		}
		if (ConfigSingleton.betaMode) {
			return "http://beta.news-api.example/";			
		}
		return "http://news-api.example/";		
	}

}
