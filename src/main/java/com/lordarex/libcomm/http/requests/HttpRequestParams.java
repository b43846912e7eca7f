/*
 * Base class for request parameter objects: a subclass supplies the method name and annotated
 * fields, the provider builds the URL, and PostParam fields become the POST body.
 */
package com.lordarex.libcomm.http.requests;

/**
 * 所有请求的参数基类
 *
 */
public abstract class HttpRequestParams {
	
	protected RequestUrlProvider mProvider; 
	
	public abstract String getRequestMethod();

	public HttpRequestParams(RequestUrlProvider provider) {
		mProvider = provider;
	}

	public String toHttpUrl(String charset) {
		return mProvider.getRequestUrl(this, charset);
	}
	
	public String toPostContent(String charset) {
		return HttpParamsBuilder.buildPostHttpParams(this, charset);
	}
	
	/**
	 * 默认不支持cookie
	 */
	public boolean enableCookie() {
		return false;
	}
}
