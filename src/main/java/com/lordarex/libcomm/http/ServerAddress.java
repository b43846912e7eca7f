package com.lordarex.libcomm.http;

/**
 * The one server address setting. Every absolute http(s) URL the app requests is sent to this
 * base instead of the host it names: resolve keeps the path and query and swaps the
 * scheme://host[:port]/ part. The base comes from the system property "hbnews.server" and
 * defaults to this machine.
 */
public class ServerAddress {

	public static final String PROPERTY = "hbnews.server";

	public static final String DEFAULT_BASE = "http://127.0.0.1:8080/";

	/**
	 * The base URL, always ending with "/".
	 */
	public static String getBase() {
		String base = System.getProperty(PROPERTY, DEFAULT_BASE);
		return base.endsWith("/") ? base : base + "/";
	}

	/**
	 * For example "http://203.0.113.10/testredpaper/x.do?a=1" gives
	 * "http://127.0.0.1:8080/testredpaper/x.do?a=1". Anything that is not an absolute http(s)
	 * URL is returned unchanged.
	 */
	public static String resolve(String url) {
		if (url == null) {
			return null;
		}
		String lower = url.toLowerCase();
		int hostStart;
		if (lower.startsWith("http://")) {
			hostStart = 7;
		} else if (lower.startsWith("https://")) {
			hostStart = 8;
		} else {
			return url;
		}
		int pathStart = url.length();
		for (int i = hostStart; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				pathStart = i;
				break;
			}
		}
		String rest = url.substring(pathStart);
		if (rest.startsWith("/")) {
			rest = rest.substring(1);
		}
		return getBase() + rest;
	}
}
