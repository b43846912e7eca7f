package com.lordarex.libmars.comm.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.RequestUrlProvider;

/**
 * GET params of the app's own servers.
 */
public abstract class MTHttpGetParams extends HttpGetParams {

	/**
	 * Server clock minus local clock in milliseconds, updated from the Date header of every
	 * answer an HttpTask gets. Countdowns use deadline - now - diffServerTime.
	 */
	public static long diffServerTime = 0;

	public MTHttpGetParams(RequestUrlProvider provider) {
		super(provider);
	}
}
