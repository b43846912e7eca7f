package com.lordarex.rpauth.request;

import com.lordarex.libmars.comm.request.MTHttpGetParams;

/**
 * GET params of the red-packet server for requests that need no login.
 */
public abstract class MartianRPHttpGetParams extends MTHttpGetParams {

	public MartianRPHttpGetParams() {
		super(new MartianUrlProvider());
	}
}
