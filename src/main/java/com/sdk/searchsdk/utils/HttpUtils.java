/*
 * request only queues a task and returns at once. The blocking work (encoding the form, sending
 * the POST and reading the body) happens in post, which returns null on any non-200 status or any
 * exception, and logs the exception with its url. The executor and handler are static, so every
 * request in the process shares one queue and one delivery path.
 */
package com.sdk.searchsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.lordarex.libcomm.http.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The search SDK's HTTP client. A request posts its parameters as a form (null values are left
 * out) to the url as resolved by the app's one server setting (ServerAddress.resolve). Requests
 * run one at a time in the order they were made; the callback, if any, gets the body on the main
 * thread, in the same order, or null when the request failed.
 */
public class HttpUtils {

    /**
     * In milliseconds, applied separately to connect and to read; because requests are queued, one
     * request that stalls delays every later one.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * One worker thread is what keeps requests sequential and in call order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bodies are posted here in completion order, which matches request order because the worker
     * is single-threaded.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        /**
         * Receives the response body, or null on failure.
         */
        void onResponse(String callback);
    }

    public static void request(final String url, final Map<String, Object> params, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The url is resolved when the task runs, not when request is called, so it
                // reflects the server setting in force at send time.
                final String body = post(ServerAddress.resolve(url), params);
                // With a null callback the request is still sent, and its body is dropped.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, Map<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // Null params send an empty body.
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // A null value drops its key too: {a=1, b=null, c="x y"} becomes "a=1&c=x+y".
                    if (e.getValue() == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Non-string values go through String.valueOf, so an int 1 is sent as "1".
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            byte[] data = form.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Any status other than 200, including another 2xx, yields null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 regardless of any charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtils2.logError("HttpUtils", url + ": " + e);
            return null;
        } finally {
            // Runs on every path, so the connection is released even when null is returned.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
