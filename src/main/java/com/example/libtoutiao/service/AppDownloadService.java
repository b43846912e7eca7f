/*
 * Started service that carries out download-notification actions. Each start intent holds an
 * action code, a task id and a status key. Depending on the code, the service cancels the
 * notification whose id is the task id, forwards a status change to the ad SDK's global download
 * controller, or removes the task. Binding is not supported.
 */
package com.example.libtoutiao.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;
import com.example.libtoutiao.format.AdSdkProvider;

public class AppDownloadService extends Service {
    public AppDownloadService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be driven by start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The restart behaviour is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // An intent without "action" falls back to 0, which only cancels the notification; a
            // missing id becomes -1.
            int action = intent.getIntExtra("action", 0);
            long id = intent.getLongExtra("id", -1);
            int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
            // The controller is looked up for every intent, including code 0, which does not use
            // it.
            TTGlobalAppDownloadController controller = AdSdkProvider.getAdManager().getGlobalAppDownloadController(getApplicationContext());
            // Codes 1 and 2 only change status, 3 cancels then changes status, 4 removes the task
            // then cancels; any other code does nothing.
            switch (action) {
                case 0:
                    cancelNotification(id);
                    break;
                case 1:
                case 2:
                    controller.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 3:
                    cancelNotification(id);
                    controller.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 4:
                    controller.removeDownloadTask(id);
                    cancelNotification(id);
                    break;

            }
        }
    }

    private void cancelNotification(long id) {
        // 取消通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The long id is narrowed to int, so the notification must have been posted with that same
        // truncated value.
        notificationManager.cancel((int) id);
    }
}
