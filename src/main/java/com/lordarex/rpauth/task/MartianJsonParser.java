package com.lordarex.rpauth.task;

import com.lordarex.libcomm.parser.JsonParser;

/**
 * Reads the envelope of the app's own servers: {"code":0,"message":"...","data":...}, where
 * code 0 means success.
 */
public class MartianJsonParser<T> extends JsonParser<T> {

	private static final String CODE_KEY = "code";

	private static final String MESSAGE_KEY = "message";

	private static final String DATA_KEY = "data";

	private static final int SUCCESS_CODE = 0;

	public MartianJsonParser(Class<T> dataClass) {
		super(CODE_KEY, MESSAGE_KEY, DATA_KEY, SUCCESS_CODE, dataClass);
	}
}
