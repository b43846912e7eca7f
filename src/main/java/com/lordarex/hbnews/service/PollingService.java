package com.lordarex.hbnews.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.hbnews.dialog.NewsPushNotifier;
import com.lordarex.hbnews.dialog.PollingAlarm;
import com.lordarex.libnews.response.RPNewsItem;

import java.util.List;

/**
 * Started by the one-shot PollingAlarm. While pushing is allowed (canPushHb) it books the next
 * alarm and, once the next notice time has come, fetches the pushed news (get_push_news_items.do)
 * and shows the newest item as a notification (NewsPushNotifier shows each item only once).
 */
public class PollingService extends Service {

  /** Seconds until the next poll. */
  static final int POLL_INTERVAL_SECONDS = 30 * 60;

  /** Minimum time between two notices, in ms. */
  static final long NOTICE_INTERVAL_MS = 2 * 60 * 60 * 1000L;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    MartianConfigSingleton app = MartianConfigSingleton.getInstance();
    if (!app.canPushHb()) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    String action = intent == null ? null : intent.getAction();
    PollingAlarm.startPolling(this, POLL_INTERVAL_SECONDS, PollingService.class, action);
    if (System.currentTimeMillis() < app.getNextNoticeTime()) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    PushNewsPollLoader loader = new PushNewsPollLoader(this, startId);
    loader.getParams().setPage(0);
    loader.executeParallel();
    return START_NOT_STICKY;
  }

  void onPushNewsLoaded(List<RPNewsItem> items, int startId) {
    if (items != null && !items.isEmpty()) {
      NewsPushNotifier.showNewsNotification(this, new RPChannelNewsItem(items.get(0)));
      MartianConfigSingleton.getInstance()
          .setNextNoticeTime(System.currentTimeMillis() + NOTICE_INTERVAL_MS);
    }
    stopSelf(startId);
  }
}
