package com.lordarex.libcomm.http.result;

/**
 * What HttpUtils2 returns: the body (or the error text), the HTTP status code and the server's
 * Date header.
 */
public class HttpResult {

	private String content;

	private int responseCode;

	private long date;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isSuccess() {
		return responseCode == 200;
	}
}
