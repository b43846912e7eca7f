package com.lordarex.libcomm.task;

import android.content.Context;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.parser.JsonDataParser;
import com.lordarex.libcomm.result.Result;

/**
 * Sends one params object through HttpExecutor and reads the answer with the given parser. The
 * params instance is created from its class, so callers fill it through getParams() before
 * executing.
 */
public abstract class HttpTask<Params extends HttpRequestParams, Data, Parser extends JsonDataParser<Data>>
		extends DataTask<Params, Data> {

	protected static final String CHARSET = "UTF-8";

	private final Params params;

	private final Parser parser;

	public HttpTask(Class<Params> paramsClass, Context context, Parser parser) {
		this.params = newParams(paramsClass);
		this.parser = parser;
	}

	static <P> P newParams(Class<P> paramsClass) {
		try {
			return paramsClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create " + paramsClass.getName(), e);
		}
	}

	public Params getParams() {
		return params;
	}

	public Parser getParser() {
		return parser;
	}

	@Override
	protected Result doInBackground(Params params) {
		return parser.parse(HttpExecutor.doHttpRequest(params, null, CHARSET));
	}

	public void execute() {
		execute(params);
	}

	public void executeParallel() {
		executeParallel(params);
	}
}
