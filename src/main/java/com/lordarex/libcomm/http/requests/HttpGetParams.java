package com.lordarex.libcomm.http.requests;

/**
 * Params sent as a GET; the @GetParam fields go in the query string.
 */
public abstract class HttpGetParams extends HttpRequestParams {

	public HttpGetParams(RequestUrlProvider provider) {
		super(provider);
	}
}
