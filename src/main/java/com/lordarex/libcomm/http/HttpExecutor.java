/*
 * Sends HTTP requests described by parameter objects and wraps each outcome in a Response with a
 * message, a status code and, on the HttpURLConnection paths, the server date. doHttpRequest picks
 * the path from the runtime type of the parameters: GET and form POST use HttpURLConnection, while
 * multipart POST uses the Apache DefaultHttpClient. Every URL passes through ServerAddress.resolve
 * before a connection opens. One static cookieManager is shared by all calls; when cookies are
 * enabled it adds cookies before sending and stores them once a response arrives. Exceptions
 * caught inside the request methods become the Response message instead of being thrown.
 */
package com.lordarex.libcomm.http;

import android.util.Log;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.http.requests.MultipartPostParams;
import com.lordarex.libcomm.http.responses.Response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpExecutor {

	/**
	 * Shared across every call and thread using this class, so cookies stored by one request are
	 * available to later ones.
	 */
	private final static CookieManager cookieManager = CookieManager
			.getInstance();

	public static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 5 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

	public static final String TAG = HttpExecutor.class.getSimpleName();

	/**
	 * Uses an 8000 ms timeout, which the request methods split into a 4000 ms connect timeout and
	 * an 8000 ms read timeout.
	 */
	public static Response doHttpRequest(HttpRequestParams requestParams,
			Hashtable<String, String> headers, String charset) {
		return doHttpRequest(requestParams, headers, charset, 8000);
	}

	public static Response doHttpRequest(HttpRequestParams requestParams,
			Hashtable<String, String> headers, String charset, int timeout) {
		// MultipartPostParams is tested before HttpPostParams, so an object that is an instance of
		// both takes the multipart path.
		if (requestParams instanceof HttpGetParams) {
			return doHttpGetRequest((HttpGetParams) requestParams, headers,
					charset, timeout);
		} else if (requestParams instanceof MultipartPostParams) {
			return doMultipartPostRequest((MultipartPostParams) requestParams,
					headers, charset, timeout);
		} else if (requestParams instanceof HttpPostParams) {
			return doHttpPostRequest((HttpPostParams) requestParams, headers,
					charset, timeout);
		} else {
			// A null or unrecognised parameter object gets a Response with only this message set;
			// no request is sent.
			Response msg = new Response();
			msg.setResponseMessage("Invalid HttpRequestParams class.");
			return msg;
		}
	}

	/**
	 * Skips the request when cookies are already held for the resolved URL; otherwise it fetches
	 * the page only for its cookies. It uses fixed 4000/8000 ms timeouts, and errors are printed
	 * rather than returned.
	 */
	public static void cacheCookieFromUrl(String realUrl) {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(ServerAddress.resolve(realUrl));
			if (cookieManager.hasCookie(url)) {
				return;
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(4000);
			connection.setReadTimeout(8000);
			cookieManager.setCookies(connection);
			inputStream = connection.getInputStream();

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8064];
			// The body is read to the end and then discarded; cookies are stored only after the
			// full read succeeds.
			for (int rd; (rd = inputStream.read(buffer)) != -1;) {
				output.write(buffer, 0, rd);
			}
			output.flush();
			cookieManager.storeCookies(connection);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Defaults: no extra headers, UTF8 decoding, 8000 ms timeout, cookies off.
	 */
	public static Response doGetUrl(String realUrl) {
		return doGetUrl(realUrl, null, "UTF8", 8000, false);
	}

	public static Response doGetUrl(String realUrl, boolean isEnableCookie) {
		return doGetUrl(realUrl, null, "UTF8", 8000, isEnableCookie);
	}

	public static Response doGetUrl(String realUrl,
			Hashtable<String, String> headers, String charset, int timeout,
			boolean isEnableCookie) {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		Response respMsg = new Response();
		try {
			Log.i(TAG, realUrl);
			URL url = new URL(ServerAddress.resolve(realUrl));
			connection = (HttpURLConnection) url.openConnection();
			// Integer division: 8000 gives a 4000 ms connect timeout, while a timeout of 1 gives
			// 0, which HttpURLConnection treats as no limit.
			connection.setConnectTimeout(timeout / 2);
			connection.setReadTimeout(timeout);
			if (isEnableCookie) {
				cookieManager.setCookies(connection);
			}
			if (headers != null) {
				Enumeration<String> e = headers.keys();
				while (e.hasMoreElements()) {
					String key = e.nextElement();
					String val = headers.get(key);
					connection.setRequestProperty(key, val);
				}
			}
			inputStream = connection.getInputStream();

			ByteArrayOutputStream output = new ByteArrayOutputStream();

			byte[] buffer = new byte[8064];
			for (int rd; (rd = inputStream.read(buffer)) != -1;) {
				output.write(buffer, 0, rd);
			}
			output.flush();
			byte[] respBuff = output.toByteArray();
			// The whole body is decoded at once; an unknown charset name throws and is caught
			// below.
			String httpHtml = new String(respBuff, charset);
			respMsg.setResponseMessage(httpHtml);
			respMsg.setServerTime(connection.getDate());
			if (isEnableCookie) {
				cookieManager.storeCookies(connection);
			}

		} catch (Throwable e) {
			// HttpURLConnection throws from getInputStream for 4xx/5xx statuses, so on those
			// responses the message is the exception text, while the finally block still records
			// the status code.
			respMsg.setResponseMessage(e.toString());
		} finally {
			try {
				if (connection != null) {
					// The code is recorded even after a failure; if getResponseCode itself throws,
					// the exception is swallowed and the code stays at the Response default.
					respMsg.setResponseCode(connection.getResponseCode());
					respMsg.setServerTime(connection.getDate());
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return respMsg;
	}

	public static Response doHttpGetRequest(HttpGetParams getParams,
			Hashtable<String, String> headers, String charset, int timeout) {
		// The same charset is passed both to build the URL and to decode the response.
		return doGetUrl(getParams.toHttpUrl(charset), headers, charset,
				timeout, getParams.enableCookie());
	}

	public static Response doHttpPostRequest(HttpPostParams postParams,
			Hashtable<String, String> headers, String charset, int timeout) {
		OutputStream out = null;
		InputStream in = null;
		HttpURLConnection httpURLConnection = null;
		BufferedReader reader = null;
		Response respMsg = new Response();
		try {
			// urlStr is the unresolved URL and is used only in the log line.
			String urlStr = postParams.toHttpUrl(charset);
			URL url = new URL(ServerAddress.resolve(postParams.toHttpUrl(charset)));
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setConnectTimeout(timeout / 2);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setUseCaches(false);
			// Redirects are not followed, so a 302 stays visible to the finally block.
			httpURLConnection.setInstanceFollowRedirects(false);
			if (postParams.enableCookie()) {
				cookieManager.setCookies(httpURLConnection);
			}
			if (headers != null) {
				Enumeration<String> e = headers.keys();
				while (e.hasMoreElements()) {
					String key = e.nextElement();
					String val = headers.get(key);
					httpURLConnection.setRequestProperty(key, val);
				}
			}
			// Cookies are stored once the response is available, after the body is written.
			httpURLConnection.connect();
			out = httpURLConnection.getOutputStream();
			// The body is encoded with the same charset that the parameters use to build it.
			String postContent = postParams.toPostContent(charset);
			Log.i(TAG, urlStr + " -> " + postContent);
			byte[] bytes = postContent.getBytes(charset);
			out.write(bytes);
			out.flush();
			in = httpURLConnection.getInputStream();
			if (postParams.enableCookie()) {
				cookieManager.storeCookies(httpURLConnection);
			}
			reader = new BufferedReader(new InputStreamReader(in, charset));
			String result;
			StringBuilder sb = new StringBuilder();
			// readLine drops line terminators, so a body of "a\nb" is returned as "ab".
			while ((result = reader.readLine()) != null) {
				sb.append(result);
			}
			respMsg.setResponseMessage(sb.toString());
			respMsg.setServerTime(httpURLConnection.getDate());
		} catch (Exception e1) {
			respMsg.setResponseMessage(e1.toString());
		} finally {
			try {
				if (null != httpURLConnection) {
					int code = httpURLConnection.getResponseCode();
					// redirects are not followed; hand back the target instead
					if (code == 302) {
						// With redirects off, a 302 body is read normally and then replaced by the
						// Location value; if that header is missing, the message becomes null.
						String location = httpURLConnection
								.getHeaderField("Location");
						respMsg.setResponseMessage(location);
					}
					respMsg.setResponseCode(httpURLConnection.getResponseCode());
					respMsg.setServerTime(httpURLConnection.getDate());
				}

				if (null != out) {
					out.close();
				}

				if (null != in) {
					in.close();
				}

				if (null != reader) {
					reader.close();
				}

			} catch (Exception e) {
				// Any exception during cleanup overwrites both fields, so a message set earlier,
				// such as an exception text, is lost.
				respMsg.setResponseCode(-1);
				respMsg.setResponseMessage("Unknown Error");
			}
			if (null != httpURLConnection) {
				httpURLConnection.disconnect();
			}
		}
		return respMsg;
	}

	/**
	 * Builds a new client for each call and shuts down its connection manager in the finally
	 * block, so no connections are reused between calls. The cookieManager is not used on this
	 * path. ServerAddress.resolve and getMultipartEntity run before the try block, so exceptions
	 * from them reach the caller.
	 */
	public static Response doMultipartPostRequest(
			MultipartPostParams multipartPostParams,
			Hashtable<String, String> headers, String charset, int timeout) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout / 2);
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(ServerAddress.resolve(multipartPostParams.toHttpUrl(charset)));
		if (headers != null) {
			Enumeration<String> e = headers.keys();
			while (e.hasMoreElements()) {
				String key = e.nextElement();
				String val = headers.get(key);
				httppost.addHeader(key, val);
			}
		}
		httppost.setEntity(multipartPostParams.getMultipartEntity(charset));
		try {
			HttpResponse response = httpclient.execute(httppost);
			Response respMsg = new Response();
			// The status line is read for any status, so error responses keep their body here,
			// unlike on the HttpURLConnection paths; no server time is set.
			respMsg.setResponseCode(response.getStatusLine().getStatusCode());
			respMsg.setResponseMessage(EntityUtils.toString(
					response.getEntity(), charset));
			return respMsg;
		} catch (ClientProtocolException e) {
			Response respMsg = new Response();
			respMsg.setResponseMessage(e.toString());
			return respMsg;
		} catch (IOException e) {
			Response respMsg = new Response();
			respMsg.setResponseMessage(e.toString());
			return respMsg;
		} finally {
			// Runs on every exit from the try block, including after each return.
			httpclient.getConnectionManager().shutdown();
		}
	}

}
