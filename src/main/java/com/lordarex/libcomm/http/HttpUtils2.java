/*
 * Sends HTTP requests and returns their outcome as an HttpResult carrying the body text, status
 * code and server date. execute picks GET, URL-encoded POST or multipart POST by the runtime class
 * of the params. GET and plain POST use HttpURLConnection; multipart uses the Apache
 * DefaultHttpClient. One static cookie helper is shared by every method: when cookies are enabled,
 * it is asked to add cookies before the request and to store them after the body is read. Most
 * failures are not thrown but come back as the exception's text in the result content.
 */
package com.lordarex.libcomm.http;

import android.util.Log;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.http.requests.MultipartPostParams;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.http.result.HttpResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils2 {
    /**
     * Evaluates to "HttpUtils2", the tag for the Log.i calls below.
     */
    public static final String logTag = HttpUtils2.class.getSimpleName();
    public static final String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 5 Build/JOP24G)" +
            " AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    /**
     * Fetched once when the class loads and shared by all static methods, so cookie state persists
     * across requests.
     */
    private static final CookieManager cookieHelper = CookieManager.getInstance();

    /**
     * Asks the cookie helper whether it holds a cookie for the resolved URL; prefetch skips its
     * request in exactly that case.
     */
    public static boolean isBlockedUrl(String url) {
        boolean ret;
        try {
            ret = cookieHelper.hasCookie(new URL(ServerAddress.resolve(url)));
        } catch (MalformedURLException e) {
            // A resolved string that cannot be parsed as a URL counts as not blocked rather than
            // throwing.
            ret = false;
        }
        return ret;
    }

    public static HttpResult execute(HttpRequestParams params, Hashtable<String,String> headers, String charSet) {
        // Default read timeout is 8000 ms, giving a 4000 ms connect timeout in the request
        // methods.
        return execute(params, headers, charSet, 8000);
    }

    public static HttpResult execute(HttpRequestParams params, Hashtable<String,String> headers, String charSet, int readTimeout) {
        HttpResult result;
        // The multipart check comes before the plain POST check, so if MultipartPostParams extends
        // HttpPostParams it still reaches postMultipart.
        if (params instanceof HttpGetParams)
        {
            HttpGetParams getParams = (HttpGetParams) params;
            result = HttpUtils2.getRequest(getParams, headers, charSet, readTimeout);
        }
        else if (params instanceof MultipartPostParams)
        {
            MultipartPostParams multipartPostParams = (MultipartPostParams) params;
            result = HttpUtils2.postMultipart(multipartPostParams, headers, charSet, readTimeout);
        }
        else if (params instanceof HttpPostParams)
        {
            HttpPostParams postParams = (HttpPostParams) params;
            result = HttpUtils2.postRequest(postParams, headers, charSet, readTimeout);
        }
        else
        {
            // An unrecognised params type returns a result with only this message as content; the
            // response code is never set.
            result = new HttpResult();
            result.setContent("Invalid HttpRequestParams class.");
        }
        return result;
    }

    /**
     * Requests a URL only for its cookies: the body is read to the end and discarded, then cookies
     * are stored.
     */
    public static void prefetch(String url) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL _url = new URL(ServerAddress.resolve(url));
            // If a cookie for this URL already exists, no request is made.
            if (cookieHelper.hasCookie(_url)) return;
            conn = (HttpURLConnection)_url.openConnection();
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(8000);
            cookieHelper.setCookies(conn);

            inputStream = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[8064];
            int byteRead;
            while ((byteRead = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, byteRead);
            }
            bout.flush();

            // Runs only after the full body has been read; any exception skips it and is just
            // printed.
            cookieHelper.storeCookies(conn);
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
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static HttpResult fetch(String url) {
        return readUrl(url, null, "UTF8", 8000, false);
    }

    public static HttpResult fetchWithCookies(String url, boolean useCookie) {
        return readUrl(url, null, "UTF8", 8000, useCookie);
    }

    /**
     * Reads the whole response into memory, then decodes it with charset; an unknown charset name
     * fails at the decode step and its exception text becomes the content.
     */
    public static HttpResult readUrl(String url, Hashtable<String,String> headers, String charset, int readTimeout, boolean useCookie) {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        HttpResult result = new HttpResult();
        try {
            Log.i(logTag, url);

            conn = (HttpURLConnection)new URL(ServerAddress.resolve(url)).openConnection();
            // Connect timeout is half the read timeout by integer division, e.g. 8000 gives 4000;
            // a readTimeout of 1 gives 0, which HttpURLConnection treats as no timeout.
            conn.setConnectTimeout(readTimeout / 2);
            conn.setReadTimeout(readTimeout);
            if (useCookie) {
                cookieHelper.setCookies(conn);
            }
            if (headers != null) {
                Enumeration<String> enumeration = headers.keys();
                while (enumeration.hasMoreElements()) {
                    String key = enumeration.nextElement();
                    // setRequestProperty replaces any earlier value for the same key, so each
                    // header name appears once.
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            inputStream = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[8064];
            int byteRead;
            while ((byteRead = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, byteRead);
            }
            bout.flush();
            byte[] buffer = bout.toByteArray();
            // Bytes are decoded only once the full body is buffered, so a multi-byte character
            // split across reads is not broken.
            result.setContent(new String(buffer, charset));
            result.setDate(conn.getDate());
            if (useCookie) {
                cookieHelper.storeCookies(conn);
            }
        } catch (Throwable e) {
            // Catches Throwable, so even errors become content; a 404 makes getInputStream throw,
            // and the content becomes that exception's text.
            result.setContent(e.toString());
        } finally {
            try {
                if (conn != null) {
                    // Runs even after a failure, so the 404 from the example above is still
                    // recorded as the response code.
                    result.setResponseCode(conn.getResponseCode());
                    result.setDate(conn.getDate());
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // Ignored
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public static HttpResult getRequest(HttpGetParams params, Hashtable<String,String> headers, String charSet, int readTimeout) {
        // The URL, with its parameters, is built from params using the same charset that later
        // decodes the body; params also decides cookie use.
        return readUrl(params.toHttpUrl(charSet), headers, charSet, readTimeout, params.enableCookie());
    }

    public static HttpResult postRequest(HttpPostParams params, Hashtable<String,String> headers, String charSet, int readTimeout) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        BufferedReader rd = null;
        HttpResult result = new HttpResult();
        try {
            String urlFull = params.toHttpUrl(charSet);
            // Builds the URL text again rather than reusing urlFull, which serves only the log
            // line below.
            URL url = new URL(ServerAddress.resolve(params.toHttpUrl(charSet)));
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(readTimeout / 2);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Redirects are not followed, so a 302 reaches the finally block, where its Location
            // header replaces the content.
            conn.setInstanceFollowRedirects(false);
            if (params.enableCookie()) {
                cookieHelper.setCookies(conn);
            }
            if (headers != null) {
                Enumeration<String> enumeration = headers.keys();
                while (enumeration.hasMoreElements()) {
                    String key = enumeration.nextElement();
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // Cookies are saved once the response body has been read.
            conn.connect();

            out = conn.getOutputStream();
            String postContent = params.toPostContent(charSet);
            Log.i(logTag, urlFull + " -> " + postContent);
            // The body is encoded with the same charset passed to toPostContent.
            out.write(postContent.getBytes(charSet));
            out.flush();

            in = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(in, charSet));
            String outputInfo;
            StringBuilder output = new StringBuilder();
            // readLine drops line terminators, so a body "a\nb" becomes content "ab".
            while ((outputInfo = rd.readLine()) != null) {
                output.append(outputInfo);
            }
            result.setContent(output.toString());
            result.setDate(conn.getDate());
            if (params.enableCookie()) {
                cookieHelper.storeCookies(conn);
            }
        } catch (Exception e) {
            result.setContent(e.toString());
        } finally {
            try {
                if (conn != null) {
                    // For a 302 the content becomes the Location header value, overwriting the
                    // body or error text.
                    if (conn.getResponseCode()==HttpURLConnection.HTTP_MOVED_TEMP) {
                        String locate = conn.getHeaderField("Location");
                        result.setContent(locate);
                    }
                    result.setResponseCode(conn.getResponseCode());
                    result.setDate(conn.getDate());
                }
                if (out != null) out.close();
                if (in != null) in.close();
                if (rd != null) rd.close();
            } catch (Exception e) {
                // Any exception while reading the status or closing streams overwrites both the
                // code and content set earlier.
                result.setResponseCode(-1);
                result.setContent("Unknown Error");
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    public static HttpResult postMultipart(MultipartPostParams params, Hashtable<String,String> headers, String charSet, int readTimeout) {
        BasicHttpParams httpParams = new BasicHttpParams();
        // Same timeout split as the other requests: connect gets half of readTimeout, socket reads
        // get all of it.
        HttpConnectionParams.setConnectionTimeout(httpParams, readTimeout/2);
        HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
        // A new client per call, shut down in finally, so no connections are reused between calls;
        // this path never consults the cookie helper.
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(ServerAddress.resolve(params.toHttpUrl(charSet)));

        if (headers != null) {
            Enumeration<String> enumeration = headers.keys();
            while (enumeration.hasMoreElements()) {
                String key = enumeration.nextElement();
                // addHeader adds rather than replaces, unlike setRequestProperty in the other
                // methods.
                httpPost.addHeader(key, headers.get(key));
            }
        }

        // Built outside the try, so an exception from building the entity propagates to the caller
        // instead of being stored in the result.
        httpPost.setEntity(params.toHttpEntity(charSet));

        HttpResult result = new HttpResult();
        try {
            HttpResponse response = httpClient.execute(httpPost);
            // The status code is set before the body is read, so if reading the entity fails the
            // code is kept and the content becomes the exception text.
            result.setResponseCode(response.getStatusLine().getStatusCode());
            result.setContent(EntityUtils.toString(response.getEntity(), charSet));
        } catch (ClientProtocolException e) {
            result.setContent(e.toString());
        } catch (IOException e) {
            result.setContent(e.toString());
        } finally {
            // Shutting down the connection manager releases the client's connections even when
            // execute throws.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }
}
