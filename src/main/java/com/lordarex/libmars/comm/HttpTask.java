package com.lordarex.libmars.comm;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.http.responses.Response;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.task.MartianJsonParser;

/**
 * Request to the app's own servers, whose answers come in the envelope read by
 * MartianJsonParser. The params are created from their class; fill them through getParams(),
 * then call execute() or executeParallel() (results on the main thread) or executeBlocking().
 */
public abstract class HttpTask<Params extends HttpRequestParams, Data>
		extends com.lordarex.libcomm.task.HttpTask<Params, Data, MartianJsonParser<Data>> {

	public HttpTask(Class<Params> paramsClass, TypeWrapper<Data> typeWrapper) {
		this(paramsClass, new MartianJsonParser<Data>(typeWrapper.getDataClass()));
	}

	protected HttpTask(Class<Params> paramsClass, MartianJsonParser<Data> parser) {
		super(paramsClass, null, parser);
	}

	@Override
	protected Result doInBackground(Params params) {
		Response response = HttpExecutor.doHttpRequest(params, null, CHARSET);
		if (response.getServerTime() > 0) {
			MTHttpGetParams.diffServerTime = response.getServerTime() - System.currentTimeMillis();
		}
		return getParser().parse(response);
	}

	/**
	 * Sends the request on the calling thread and returns its result without calling any hook.
	 */
	public Result executeBlocking() {
		return doInBackground(getParams());
	}
}
