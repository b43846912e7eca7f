/*
 * Checks start-up under Robolectric: the splash hands over to MainActivity, MainActivity pairs its
 * tabs with pager pages and opens a pushed article only once, remote WXOptions come from the
 * backend or from a kept copy when the backend is down, and the campaign list reaches
 * MainActivity. awaitNewOptions detects that a load has finished by polling a RemoteConfigManager
 * until getConfig returns a different object. The options test stops the shared backend held in
 * server, and it must start a new one before it ends.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordarex.backend.BackendServer;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.application.RemoteConfigManager;
import com.lordarex.hbnews.data.WXOptions;
import com.lordarex.libmars.widget.MartianTabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends JobTest {

    @Test
    public void splashOpensMainActivityWithItsTabs() throws Exception {
        MartianAppStart splash = Robolectric.buildActivity(MartianAppStart.class).setup().get();
        // 7000 of settling covers the splash wait before it starts MainActivity.
        settle(7000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(500);
        MartianTabWidget tabs = (MartianTabWidget) main.findViewById(android.R.id.tabs);
        // Every tab has a pager page: the tab count is at least three and equals the adapter
        // count.
        assertTrue(tabs.getChildCount() >= 3);
        assertEquals(tabs.getChildCount(), main.pager.getAdapter().getCount());
    }

    /** A recreated home screen does not open the pushed article again. */
    @Test
    public void recreatedMainActivityOpensThePushedArticleOnce() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("CONTENT_URL", "http://news.example/a.html");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        settle(500);
        // The first instance opens the article from CONTENT_URL. getNextStartedActivity consumes
        // that intent, so a null after recreate shows the new instance did not open it again.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        MainActivity again = controller.recreate().get();
        settle(500);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void optionsComeFromServerAndFromSavedCopyWhenItFails() throws Exception {
        MartianConfigSingleton app = MartianConfigSingleton.getInstance();
        // A new WXOptions holds the built-in shareLink, so a loaded link that differs proves the
        // server's values were applied.
        String defaultLink = new WXOptions().shareLink;
        app.remoteConfig.load();
        WXOptions loaded = awaitNewOptions(app.remoteConfig, app.remoteConfig.getConfig());
        assertFalse(defaultLink.equals(loaded.shareLink));

        // With the backend stopped, a new manager's load cannot reach it, yet it ends with the
        // shareLink loaded above, so the earlier result was kept and reused.
        server.stop();
        RemoteConfigManager offline = new RemoteConfigManager(app);
        app.remoteConfig = offline;
        WXOptions before = offline.getConfig();
        offline.load();
        assertEquals(loaded.shareLink, awaitNewOptions(offline, before).shareLink);
        // Puts a running backend back into the shared server field.
        server = BackendServer.start();
    }

    @Test
    public void campaignListReachesMainActivity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        assertNotNull(main.activityList);
        assertFalse(main.activityList.getActivityList().isEmpty());
    }

    private static WXOptions awaitNewOptions(RemoteConfigManager manager, WXOptions old) throws Exception {
        // Compares by identity, so a load must replace the config object to count as done. The
        // loop runs at most 100 rounds of settle(100) before assertNotSame decides.
        for (int i = 0; i < 100 && manager.getConfig() == old; i++) {
            settle(100);
        }
        assertNotSame(old, manager.getConfig());
        return manager.getConfig();
    }
}
