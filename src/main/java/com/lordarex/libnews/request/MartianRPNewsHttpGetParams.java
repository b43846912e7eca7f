package com.lordarex.libnews.request;

import com.lordarex.libmars.comm.request.MTHttpGetParams;

/**
 * GET params of the news server.
 */
public abstract class MartianRPNewsHttpGetParams extends MTHttpGetParams {

	public MartianRPNewsHttpGetParams() {
		super(new RPNewsUrlProvider());
	}
}
