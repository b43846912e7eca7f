/*
 * Exercises the app's push handling end to end against the backend state that JobTest provides.
 * The first test checks that start-up registration and a logged-in MainActivity bind both push ids
 * to the backend user. The second test wraps JSON payloads from message() in receiver broadcasts
 * through deliver() and checks which ones post a notification or start an activity. The third test
 * takes the start-up alarm, runs PollingService from its intent and inspects the notification it
 * posts and the alarm it re-arms. Every test reads notifications through the nm() helper and uses
 * the shared app field.
 */
package com.lordarex.mipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAppStart;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.activity.MartianNewsPushActivity;
import com.lordarex.hbnews.service.PollingService;
import com.lordarex.libpush.PushUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * settle, login and state come from JobTest; each wait below is a bounded loop of settle calls, so
 * a step that never happens fails an assertion instead of hanging.
 */
public class PushTest extends JobTest {

    /**
     * The Robolectric application is used for system services, shadows and broadcasts throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app registers at start; a logged-in MainActivity binds the Xiaomi and Baidu ids. */
    @Test
    public void pushIdsAreBoundToTheLoggedInUser() throws Exception {
        // The first settle lets start-up registration produce a reg id before it is read.
        settle(200);
        String regId = MiPushManager.getInstance().getRegId();
        assertNotNull(regId);

        BackendState.User user = login();
        Robolectric.buildActivity(MartianAppStart.class).setup();
        settle(200);
        Robolectric.buildActivity(MainActivity.class).setup();
        // This waits for at most 50 × settle(100) until the backend user has both ids; if they are
        // still null afterwards, the assertions below fail.
        for (int i = 0; i < 50 && (user.mipushRegId == null || user.bdpushUserId == null); i++) {
            settle(100);
        }
        assertEquals(regId, user.mipushRegId);
        assertNotNull(user.bdpushUserId);
        // The Baidu ids the client stores must be the same ones the backend received.
        assertEquals(PushUtils.getUserId(app), user.bdpushUserId);
        assertEquals(PushUtils.getChannelId(app), user.bdpushChannelId);
    }

    /** Pass-through messages become a notification, clicked ones open the news; each item once. */
    @Test
    public void pushedNewsIsNotifiedOrOpenedOnce() throws Exception {
        settle(200);
        // notes.size() counts only notifications still showing, so the cancelAll below must come
        // before the checks that nothing new was posted.
        ShadowNotificationManager notes = shadowOf(nm());

        deliver("pass_through", message(false, "42", "u42"));
        // The notification id is the news id from the payload: newsId "42" is looked up as id 42.
        Notification n = notes.getNotification(42);
        assertNotNull(n);
        assertEquals("要闻推送", shadowOf(n).getContentTitle().toString());
        assertEquals("推送标题42", shadowOf(n).getContentText().toString());
        // A tap on the notification goes through MartianAppStart and carries the contentUrl that
        // message() built for news 42.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MartianAppStart.class.getName(), open.getComponent().getClassName());
        assertEquals("http://news.example/42.html", open.getStringExtra("CONTENT_URL"));

        // With the first notification cleared, a size of 0 at the end shows that none of the next
        // three deliveries posted anything.
        nm().cancelAll();
        deliver("pass_through", message(false, "42", "u42"));   // already shown
        deliver("pass_through", message(true, "43", "u43"));   // beta message, not for this build
        deliver("arrived", message(false, "44", "u44"));        // the SDK shows it itself
        assertEquals(0, notes.size());
        // Neither pass_through nor arrived deliveries may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        deliver("clicked", message(false, "45", "u45"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MartianNewsPushActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("45", started.getStringExtra("NEWS_ID"));
        // CHANNEL_ID 3 comes from data.channelId in message(); the default of 0 would show that
        // the extra is missing.
        assertEquals(3, started.getIntExtra("CHANNEL_ID", 0));
    }

    /** The start-up alarm starts PollingService, which notifies the newest pushed news and re-arms. */
    @Test
    public void pollingNotifiesPushedNewsAtMostEveryTwoHours() throws Exception {
        // The test needs an alarm that was already scheduled before it begins.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm from the shadow's queue, while
        // peekNextScheduledAlarm below leaves it in place.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertNotNull(first);
        Intent poll = shadowOf(first.operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());

        ShadowNotificationManager notes = shadowOf(nm());
        // The loop that follows waits up to 50 × settle(100) for the fetched news to be posted.
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
        for (int i = 0; i < 50 && notes.size() == 0; i++) {
            settle(100);
        }
        assertEquals(1, notes.size());
        // A posted notice pushes the next allowed notice time into the future, which blocks the
        // second run.
        assertTrue(MartianConfigSingleton.getInstance().getNextNoticeTime() > System.currentTimeMillis());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The re-armed alarm lies more than 29 × 60 × 1000 = 1,740,000 ms after the current
        // elapsed realtime.
        assertTrue(next.triggerAtTime > SystemClock.elapsedRealtime() + 29 * 60 * 1000L);

        // Within two hours of a notice nothing is fetched; with pushing turned off nothing re-arms.
        nm().cancelAll();
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 2);
        // The second run gets a full settle(1000), so any fetch it made would have posted by the
        // time of the check.
        settle(1000);
        assertEquals(0, notes.size());
        MartianConfigSingleton.getInstance().setCanPushHb(false);
        // This drops whatever alarm is still queued, so the peek after the third run sees only an
        // alarm that run armed.
        alarms.getNextScheduledAlarm();
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 3);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MiPushMessage message(boolean beta, String newsId, String ukey) {
        return new MiPushMessage("{\"beta\":" + beta + ",\"msgType\":100,\"data\":{\"channelId\":3,"
                + "\"title\":\"要闻推送\",\"newsItem\":{\"newsId\":\"" + newsId + "\",\"title\":\"推送标题"
                + newsId + "\",\"contentUrl\":\"http://news.example/" + newsId + ".html\",\"ukey\":\""
                + ukey + "\",\"tkey\":\"t\"}}}");
    }

    /** What the push SDK does when a message comes in. */
    private void deliver(String type, MiPushMessage message) throws Exception {
        // The action, message and type extras copy what the push receiver reads.
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        // setPackage limits the broadcast to the app's own receivers.
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, type);
        app.sendBroadcast(intent);
        // The settle lets the receiver finish before the caller asserts.
        settle(100);
    }
}
