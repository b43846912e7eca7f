package com.lordarex.hbnews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordarex.backend.BackendServer;
import com.lordarex.backend.BackendState;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Base of the job tests: the app (its Application from the manifest) runs against the backend
 * replacement, started on a free port before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected BackendState state() {
        return server.getState();
    }

    /** A user made on the server and stored as the app's login, as a login screen would. */
    protected BackendState.User login() {
        BackendState.User user;
        synchronized (state()) {
            user = state().newUser("测试用户");
        }
        MartianRPUser auth = new MartianRPUser();
        auth.setUid(user.uid);
        auth.setToken(user.token);
        RPAuth.getInstance().setAuthInfo(auth);
        return user;
    }

    /** Lets background requests answer and the main looper run what they post, for ms of clock. */
    protected static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
