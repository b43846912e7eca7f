package com.lordarex.mipush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.hbnews.dialog.NewsPushNotifier;

/**
 * Handles the push messages MiPushManager.sendMessage queues on the main thread. msg.obj is the
 * message content, a pushed news item ({beta, msgType:100, data}). A clicked notification opens
 * the item; a pass-through message is shown as a notification. An arrived notification message is
 * already shown by the SDK itself, so nothing more is done for it.
 */
class PushHandler extends Handler {

    final MiPushManager manager;

    PushHandler(MiPushManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof String)) {
            return;
        }
        RPChannelNewsItem item = MartianConfigSingleton.getInstance().parseChannelNewsItem((String) msg.obj);
        if (msg.what == MiPushManager.TYPE_CLICK) {
            NewsPushNotifier.openNewsPushActivity(manager.context, item);
        } else if (msg.what == MiPushManager.TYPE_PASS_THROUGH) {
            NewsPushNotifier.showNewsNotification(manager.context, item);
        }
    }
}
