package com.lordarex.mipush;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Writes the Xiaomi push SDK's log lines to logcat under MiPushManager.TAG (or the tag the SDK
 * sets).
 */
class PushLogger implements LoggerInterface {

    final MiPushManager manager;
    private String tag = MiPushManager.TAG;

    PushLogger(MiPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String content) {
        Log.d(tag, content);
    }

    @Override
    public void log(String content, Throwable t) {
        Log.d(tag, content, t);
    }
}
