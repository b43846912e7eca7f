package com.lordarex.hbnews.libnews.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libnews.request.MartianRPNewsHttpGetParams;

/**
 * GET params of the news server's requests that need the logged-in user: BaseAuthTask fills uid
 * and token before sending.
 */
public abstract class RPNewsAuthParams extends MartianRPNewsHttpGetParams {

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
}
