/*
 * Posts three download notifications, then sends AppDownloadService one command for each, with an
 * action, an id and a status key. The test then checks which notifications survive, and which
 * controller calls the service logged under the TTDownload tag, in order.
 */
package com.example.libtoutiao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lordarex.hbnews.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadServiceTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The download notification's actions reach the Pangle controller and clear the notification. */
    @Test
    public void notificationActionsDriveTheDownloadController() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ids 1 to 3 match the ids that act passes, so each command targets its own
        // notification.
        for (int id = 1; id <= 3; id++) {
            nm.notify(id, new Notification.Builder(app, "download").setContentTitle("下载" + id).build());
        }
        // Clearing the log here means only calls made by the commands below are counted.
        ShadowLog.clear();

        act(1, 1, 2);   // pause/resume: the notification stays
        act(0, 2, -1);  // dismiss
        act(4, 3, -1);  // delete the task
        assertNotNull(shadowOf(nm).getNotification(1));
        assertNull(shadowOf(nm).getNotification(2));
        assertNull(shadowOf(nm).getNotification(3));

        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTDownload")) {
            // Only the text before the first colon is kept, so a message "X: rest" counts as "X".
            calls.add(item.msg.split(":")[0]);
        }
        // Three commands produce two calls, because the dismiss command logs nothing.
        assertEquals("[changeDownloadStatus 2 1, removeDownloadTask 3]", calls.toString());
    }

    /**
     * Each call builds a new service instance and starts it with flags 0 and start id 1, so no
     * service object carries state between commands.
     */
    private void act(int action, long id, int statusKey) {
        Intent intent = new Intent(app, AppDownloadService.class);
        intent.putExtra("action", action);
        intent.putExtra("id", id);
        intent.putExtra("internalStatusKey", statusKey);
        Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
    }
}
