package com.lordarex.libcomm.parser;

import com.lordarex.libcomm.http.responses.Response;
import com.lordarex.libcomm.http.result.HttpResult;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.utils.JsonHelper;

/**
 * Reads a whole response body as one JSON object of the data class. A failed transfer becomes an
 * ErrorResult with its HTTP status (-1 when there was none) and an unreadable body one with code
 * PARSE_ERROR_CODE.
 */
public class JsonDataParser<T> {

	public static final int PARSE_ERROR_CODE = -1;

	public static final String PARSE_ERROR_MSG = "数据解析失败";

	protected final Class<T> dataClass;

	public JsonDataParser(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	public Class<T> getDataClass() {
		return dataClass;
	}

	public Result parse(Response response) {
		if (!response.isSuccessCode()) {
			return transferError(response.getResponseCode(), response.getMessage());
		}
		return parseString(response.getMessage());
	}

	public Result parse(HttpResult result) {
		if (!result.isSuccess()) {
			return transferError(result.getResponseCode(), result.getContent());
		}
		return parseString(result.getContent());
	}

	protected Result parseString(String content) {
		try {
			T data = JsonHelper.getInstance().fromJson(content, dataClass);
			if (data == null) {
				return new ErrorResult(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
			}
			return new DataResult<T>(data);
		} catch (RuntimeException e) {
			return new ErrorResult(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
		}
	}

	private static ErrorResult transferError(int responseCode, String message) {
		return new ErrorResult(responseCode == 0 ? -1 : responseCode, message);
	}
}
