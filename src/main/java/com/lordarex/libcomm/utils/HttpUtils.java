package com.lordarex.libcomm.utils;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.http.responses.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Plain GET of a URL with optional query parameters.
 */
public class HttpUtils {

	/**
	 * The parameters are URL-encoded as UTF-8 and appended with "?" (or "&" when the URL already
	 * has a query). Returns the body; any failure or a non-200 status throws.
	 */
	public static String get(String url, Hashtable<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			char sep = url.indexOf('?') == -1 ? '?' : '&';
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(sep).append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				sep = '&';
			}
		}
		Response response = HttpExecutor.doGetUrl(sb.toString(), null, "UTF-8", 8000, false);
		if (!response.isSuccessCode()) {
			throw new IOException("GET " + url + " failed (" + response.getResponseCode() + "): "
					+ response.getMessage());
		}
		return response.getMessage();
	}
}
