package com.lordarex.libcomm.http.requests;

/**
 * Params sent as a form POST; the @PostParam fields form the body (toPostContent).
 */
public abstract class HttpPostParams extends HttpRequestParams {

	public HttpPostParams(RequestUrlProvider provider) {
		super(provider);
	}
}
