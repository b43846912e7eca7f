package com.lordarex.rpauth.request;

import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libcomm.http.requests.RequestUrlProvider;
import com.lordarex.libmars.common.ConfigSingleton;

/**
 * Base URL of the red-packet server, the test one in test mode, resolved through the one server
 * address setting.
 */
public class MartianUrlProvider extends RequestUrlProvider {

	@Override
	public String getBaseUrl() {
		if (ConfigSingleton.testMode) {
			return ServerAddress.resolve("http://203.0.113.10/testredpaper/");
		}
		return ServerAddress.resolve("http://api.service.example/redpaper/");
	}
}
