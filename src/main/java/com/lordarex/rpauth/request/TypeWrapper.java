package com.lordarex.rpauth.request;

/**
 * Names the class a request's data is read as.
 */
public class TypeWrapper<T> {

	private final Class<T> dataClass;

	public TypeWrapper(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	public Class<T> getDataClass() {
		return dataClass;
	}
}
