package com.lordarex.libcomm.result;

/**
 * A successful request and its data.
 */
public class DataResult<T> extends Result {

	private final T data;

	public DataResult(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
