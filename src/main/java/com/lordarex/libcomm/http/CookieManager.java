/*
 * Keeps HTTP cookies in a map of domain, then path, then name, loaded once from private
 * preferences when the singleton is built and written back whole after each response that sets
 * cookies. storeCookies fills the map from Set-Cookie headers, setCookies joins the matching
 * entries into one Cookie request header, and hasCookie checks a host. Every public method is
 * synchronized on the single instance, so reads and writes of the shared map do not interleave.
 */
package com.lordarex.libcomm.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lordarex.libmars.common.ConfigSingleton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie store shared by the HTTP transports: domain -> path -> name -> value, kept as JSON in
 * the app's preferences so it outlives the process.
 */
public class CookieManager {

	private static final String PREFS_NAME = "libcomm_cookies";

	private static final String PREFS_KEY = "cookies";

	private static CookieManager instance;

	private Map<String, Map<String, Map<String, String>>> store;

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new CookieManager();
		}
		return instance;
	}

	private CookieManager() {
		SharedPreferences prefs = getPrefs();
		String json = prefs == null ? null : prefs.getString(PREFS_KEY, null);
		if (json != null) {
			// The type token describes the nested generic map so that Gson can rebuild it; stored
			// JSON null leaves store null, and the next step replaces it.
			store = new Gson().fromJson(json, new NestedMapTypeToken(this).getType());
		}
		if (store == null) {
			store = new HashMap<String, Map<String, Map<String, String>>>();
		}
	}

	/**
	 * True when any cookie is held for the URL's host.
	 */
	public synchronized boolean hasCookie(URL url) {
		String host = url.getHost();
		for (String domain : store.keySet()) {
			// A domain whose path map is empty is skipped, so an entry that holds no paths counts
			// as no cookie.
			if (domainMatches(host, domain) && !store.get(domain).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends every cookie whose domain and path match the connection's URL.
	 */
	public synchronized void setCookies(HttpURLConnection connection) {
		URL url = connection.getURL();
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, Map<String, Map<String, String>>> domain : store.entrySet()) {
			if (!domainMatches(url.getHost(), domain.getKey())) {
				continue;
			}
			for (Map.Entry<String, Map<String, String>> cookiePath : domain.getValue().entrySet()) {
				// Path matching is a plain prefix test: a cookie stored under "/a" is also sent
				// for "/ab".
				if (!path.startsWith(cookiePath.getKey())) {
					continue;
				}
				for (Map.Entry<String, String> cookie : cookiePath.getValue().entrySet()) {
					if (header.length() > 0) {
						header.append("; ");
					}
					header.append(cookie.getKey()).append("=").append(cookie.getValue());
				}
			}
		}
		if (header.length() > 0) {
			connection.setRequestProperty("Cookie", header.toString());
		}
	}

	/**
	 * Keeps the Set-Cookie headers of the connection's response under their domain (the host
	 * when none is given) and path ("/" when none is given).
	 */
	public synchronized void storeCookies(HttpURLConnection connection) {
		List<String> headers = connection.getHeaderFields().get("Set-Cookie");
		if (headers == null) {
			return;
		}
		for (String header : headers) {
			String[] parts = header.split(";");
			int eq = parts[0].indexOf('=');
			// Skips a header with no "=" or an empty name, e.g. "=x".
			if (eq <= 0) {
				continue;
			}
			String name = parts[0].substring(0, eq).trim();
			String value = parts[0].substring(eq + 1).trim();
			String domain = connection.getURL().getHost();
			String path = "/";
			for (int i = 1; i < parts.length; i++) {
				String attr = parts[i].trim();
				int aeq = attr.indexOf('=');
				if (aeq <= 0) {
					continue;
				}
				String key = attr.substring(0, aeq).trim().toLowerCase();
				String attrValue = attr.substring(aeq + 1).trim();
				if (key.equals("domain") && attrValue.length() > 0) {
					domain = attrValue.startsWith(".") ? attrValue.substring(1) : attrValue;
				} else if (key.equals("path") && attrValue.length() > 0) {
					path = attrValue;
				}
			}
			Map<String, Map<String, String>> paths = store.get(domain);
			if (paths == null) {
				paths = new HashMap<String, Map<String, String>>();
				store.put(domain, paths);
			}
			Map<String, String> cookies = paths.get(path);
			if (cookies == null) {
				cookies = new HashMap<String, String>();
				paths.put(path, cookies);
			}
			// A later cookie with the same domain, path and name replaces the earlier value;
			// expiry and other attributes are not kept.
			cookies.put(name, value);
		}
		SharedPreferences prefs = getPrefs();
		if (prefs != null) {
			prefs.edit().putString(PREFS_KEY, new Gson().toJson(store)).apply();
		}
	}

	private static boolean domainMatches(String host, String domain) {
		// Matches the domain itself or any subdomain, ignoring case: "a.b.com" matches "b.com",
		// but "xb.com" does not.
		return host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase());
	}

	/**
	 * Null before the application exists (cookies are then kept in memory only).
	 */
	private static SharedPreferences getPrefs() {
		ConfigSingleton app = ConfigSingleton.getInstance();
		Context context = app == null ? null : app.getApplicationContext();
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
