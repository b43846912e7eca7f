package com.lordarex.libcomm.result;

/**
 * A failed request: the server's error code and message, the HTTP status of a failed transfer,
 * or a local code such as 205 (not logged in) or -1 (unreadable answer).
 */
public class ErrorResult extends Result {

	private final int errorCode;

	private final String errorMsg;

	public ErrorResult(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getErrorMessage() {
		return errorMsg;
	}

	/**
	 * The message alone, as toasts show it.
	 */
	@Override
	public String toString() {
		return errorMsg;
	}
}
