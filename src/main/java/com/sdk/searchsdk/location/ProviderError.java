/*
 * Throwable that carries the name of the provider it concerns next to its message; toString
 * appends that name to the standard text.
 */
package com.sdk.searchsdk.location;

public class ProviderError extends Throwable {

	String provider;

	public ProviderError(String provider, String detailMessage) {
		super(detailMessage);
		this.provider = provider;
	}

	/**
	 * get the provider
	 *
	 * @return String
	 */
	public String getProvider() {
		return provider;
	}

	@Override
	public String toString() {
		return super.toString() + " | ProviderError{" +
				"provider='" + provider + '\'' +
				'}';
	}
}
