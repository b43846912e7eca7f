/*
 * Tests the request layer at three levels: URL building from a params object, parsing of the
 * code/message/data JSON envelope into DataResult or ErrorResult, and a full WXBindLoginRequest
 * run against a real BackendServer.
 */
package com.lordarex.rpcard.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordarex.backend.BackendServer;
import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libcomm.http.result.HttpResult;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianGetHistoryCoinsParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {

    /**
     * A new server is started before each test and stopped after it, so no test sees another
     * test's backend.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void paramsUrlSortsFieldsSkipsNullsEncodesAndDropsLeadingSlash() {
        // Fields come out sorted by name: page, token, uid. paseSize is null and is skipped. "a
        // b&c" is form-encoded as "a+b%26c". The path is appended to the base with its leading
        // slash removed.
        MartianGetHistoryCoinsParams params = new MartianGetHistoryCoinsParams();
        params.setPage(2);
        params.setPaseSize(null);
        params.setUid(42L);
        params.setToken("a b&c");
        assertEquals(ServerAddress.getBase() + "redpaper/v2/get_history_coins_list.do?page=2&token=a+b%26c&uid=42",
                params.toHttpUrl("UTF-8"));
    }

    @Test
    public void envelopeGivesDataOrErrorCodeAndMalformedAnswerIsAnError() {
        MartianJsonParser<MartianRPUser> parser = new MartianJsonParser<>(MartianRPUser.class);
        // Code 0 gives a DataResult holding the parsed data; a nonzero code gives an ErrorResult
        // with that code, and its toString is the message.
        Result ok = parser.parse(body("{\"code\":0,\"message\":\"\",\"data\":{\"uid\":7,\"token\":\"t\"}}"));
        assertEquals(Long.valueOf(7), ((DataResult<MartianRPUser>) ok).getData().getUid());
        Result error = parser.parse(body("{\"code\":2008,\"message\":\"bind weixin\"}"));
        assertEquals(2008, ((ErrorResult) error).getErrorCode());
        assertEquals("bind weixin", error.toString());
        // A body that is not JSON still comes back as an ErrorResult rather than an exception.
        assertTrue(parser.parse(body("<html>")) instanceof ErrorResult);
    }

    @Test
    public void requestReachesServerAndDeliversParsedDataOnMainThread() throws Exception {
        final AtomicReference<Object> got = new AtomicReference<>();
        // Whichever callback runs stores its argument; showLoading does nothing because there is
        // no screen.
        WXBindLoginRequest request = new WXBindLoginRequest() {
            @Override
            public void onDataReceived(MartianRPUser user) {
                got.set(user);
            }

            @Override
            public void onResultError(ErrorResult error) {
                got.set(error);
            }

            @Override
            protected void showLoading(boolean show) {
            }
        };
        request.getParams().setWx_code("wxcode-1");
        request.executeParallel();
        // The request runs off the main thread and posts its callback there, so the loop sleeps 20
        // ms and idles the main looper, up to 100 times (about 2 s).
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If an ErrorResult arrived instead of a user, the cast fails the test.
        MartianRPUser user = (MartianRPUser) got.get();
        assertNotNull(user.getUid());
        assertFalse(user.getToken().isEmpty());
    }

    private static HttpResult body(String content) {
        HttpResult result = new HttpResult();
        // The status is fixed at 200 so each parse depends on the content alone.
        result.setResponseCode(200);
        result.setContent(content);
        return result;
    }
}
