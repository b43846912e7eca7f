package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpauth.request.MartianRPHttpGetParams;

/**
 * GET params of requests made as the logged-in user: AuthTask fills uid and token before
 * sending. Subclasses name the method with or without a leading "/".
 */
public abstract class MartianAuthParams extends MartianRPHttpGetParams {

	@GetParam
	private Long uid;

	@GetParam
	private String token;

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public abstract String getAuthMethod();

	/**
	 * The base URL already ends with "/", so a leading "/" of the method is dropped.
	 */
	@Override
	public String getRequestMethod() {
		String method = getAuthMethod();
		return method.startsWith("/") ? method.substring(1) : method;
	}
}
