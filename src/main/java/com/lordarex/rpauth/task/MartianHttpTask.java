package com.lordarex.rpauth.task;

import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libmars.comm.HttpTask;

/**
 * Older name of a request to the app's own servers, taking its parser instead of a TypeWrapper.
 */
public abstract class MartianHttpTask<Params extends HttpRequestParams, Data> extends HttpTask<Params, Data> {

	public MartianHttpTask(Class<Params> paramsClass, MartianJsonParser<Data> parser) {
		super(paramsClass, parser);
	}
}
