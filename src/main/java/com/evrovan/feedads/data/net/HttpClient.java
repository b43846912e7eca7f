/*
 * Provides HTTP helpers: a JSON POST whose outcome reaches a ResponseCallback, a fire-and-forget
 * asynchronous GET, and a blocking GET over HttpURLConnection. Both asynchronous calls share one
 * client, built on first use with durations of 10, 10 and 30 seconds. enqueue hands each outcome
 * to a Handler bound to the main looper, so ResponseCallback methods run on the main thread.
 */
package com.evrovan.feedads.data.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.feedads.Keep;
import com.evrovan.feedads.util.Logger;

import d.ai;
import d.aj;
import d.al;
import d.ap;
import d.aq;
import d.au;
import d.j_2;
import d.k;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    /**
     * Only MSG_SUCCESS and MSG_FAILURE are sent; the handler ignores other codes.
     */
    private final static int MSG_INIT = 1;
    private final static int MSG_PROGRESS = 2;
    private final static int MSG_SUCCESS = 3;
    private final static int MSG_FAILURE = 4;
    private static al client;
    /**
     * Built on the first call and reused for every later asynchronous request.
     */
    private static al getClient() {
        if (client == null) {
            client = new al.a_2()
                    .a(10, TimeUnit.SECONDS)
                    .c(10, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .c(false)
                    .c();
        }
        return client;
    }

    static class ProceedInterceptor implements ai {

        @Override
        public au intercept(ai.a_2 chain) throws IOException {
            return chain.a(chain.a());
        }
    }

    /**
     * Creates a new main-looper Handler for each call, then queues the request. Every path in both
     * callbacks below sends exactly one message, so each request produces one onPostSuccess or one
     * onPostFailed.
     */
    public static void enqueue(ap request, final ResponseCallback callback){
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            @Keep
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SUCCESS:
                        callback.onPostSuccess((String)msg.obj);
                        break;
                    case MSG_FAILURE:
                        callback.onPostFailed();
                        break;
                }
            }
        };

        getClient().a(request).a(new k() {
            @Override
            @Keep
            public void onFailure(final j_2 call, final IOException e) {
                // The exception is only logged; the callback gets no detail about the failure.
                Message msg = new Message();
                msg.what = MSG_FAILURE;
                handler.sendMessage(msg);
                Logger.debug(e.getMessage());
            }

            @Override
            @Keep
            public void onResponse(final j_2 call, final au response) {
                Message msg = new Message();
                // When this check fails, the response is closed and reported as a failure without
                // reading the body.
                if(!response.d())
                {
                    msg.what = MSG_FAILURE;
                    response.close();
                    handler.sendMessage(msg);
                    return ;
                }
                msg.what = MSG_SUCCESS;
                try{
                    // The body text becomes the message payload, which handleMessage casts back to
                    // String. A read error turns the message into a failure instead.
                    msg.obj = response.h().g();
                }catch(Exception e)
                {
                    Logger.logException(e);
                    msg.what = MSG_FAILURE;
                    handler.sendMessage(msg);
                    return ;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Wraps the content as a JSON body with a UTF-8 charset and queues it through enqueue.
     */
    public static void postJson(String url, String content, ResponseCallback callback) {
        aq requestBody = aq.a(aj.a("application/json; charset=utf-8"), content);
        ap rawRequest = new ap.a_2().a(url).a(requestBody).d();
        enqueue(rawRequest, callback);
    }

    /**
     * Sends the request and ignores the result: failures are dropped, and every response is closed
     * whatever its check returns.
     */
    public static void getAsync(String url) {
        ap request = new ap.a_2().a(url).d();
        getClient().a(request)
                .a(new k() {
                    @Override
                    @Keep
                    public void onFailure(j_2 call, IOException e) {
                    }

                    @Override
                    @Keep
                    public void onResponse(j_2 call, au response) {
                        if(!response.d())
                        {

                        }
                        response.close();
                    }
                });
    }

    /**
     * Blocks the calling thread while it connects and reads every line of the body. Any exception
     * is printed and logged rather than thrown to the caller.
     */
    public static void getSync(String url) {
        HttpURLConnection connection = null;
        try {
            URL serverURL = new URL(url);
            connection = (HttpURLConnection)serverURL.openConnection();
            connection.connect();

            connection.getResponseMessage();

            InputStream stream = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));

            String s;
            do{
                s = br.readLine();
                System.out.println(s);
            }while(s != null);
            br.close();
        }catch(Exception e){
            System.out.println("send get requset exception." + e);
            Logger.logException(e);
        }finally{
            // Runs whenever a connection was opened, even after an exception: it closes the input
            // stream and then disconnects.
            if(connection != null) {
                try{
                    connection.getInputStream().close();
                }catch(IOException e)
                {
                    Logger.logException(e);
                }
                connection.disconnect();
            }
        }
    }
}
