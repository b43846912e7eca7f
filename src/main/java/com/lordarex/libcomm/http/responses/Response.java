package com.lordarex.libcomm.http.responses;

/**
 * What HttpExecutor returns: the body (or the error text), the HTTP status code and the
 * server's clock from the Date header.
 */
public class Response {

	private String message;

	private int responseCode;

	private long serverTime;

	public String getMessage() {
		return message;
	}

	public void setResponseMessage(String message) {
		this.message = message;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Milliseconds since the epoch, 0 when the server sent no Date header.
	 */
	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public boolean isSuccessCode() {
		return responseCode == 200;
	}
}
