package com.lordarex.libcomm.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.utils.JsonHelper;

/**
 * Reads a server envelope such as {"code":0,"message":"","data":{...}}; the three key names and
 * the success code are given by the caller. A code other than the success code becomes an
 * ErrorResult with that code and message; otherwise the data element (null when absent) is read
 * as the data class. A body that is not such an object becomes an ErrorResult with
 * PARSE_ERROR_CODE.
 */
public class JsonParser<T> extends JsonDataParser<T> {

	private final String codeKey;

	private final String msgKey;

	private final String dataKey;

	private final int okCode;

	public JsonParser(String codeKey, String msgKey, String dataKey, int okCode, Class<T> dataClass) {
		super(dataClass);
		this.codeKey = codeKey;
		this.msgKey = msgKey;
		this.dataKey = dataKey;
		this.okCode = okCode;
	}

	@Override
	protected Result parseString(String content) {
		try {
			JsonObject envelope = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
			JsonElement code = envelope.get(codeKey);
			if (code == null || !code.isJsonPrimitive()) {
				return new ErrorResult(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
			}
			int errorCode = code.getAsInt();
			if (errorCode != okCode) {
				JsonElement msg = envelope.get(msgKey);
				return new ErrorResult(errorCode, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
			}
			JsonElement data = envelope.get(dataKey);
			T value = data == null || data.isJsonNull() ? null
					: JsonHelper.getInstance().fromJson(data, dataClass);
			return new DataResult<T>(value);
		} catch (RuntimeException e) {
			return new ErrorResult(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
		}
	}
}
