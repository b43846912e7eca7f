// Stand-in for the closed Xiaomi push SDK (com.xiaomi.mipush.sdk): its logger holder (obfuscated c_2):
// a(ctx, logger) = Logger.setLogger. The stand-in's own log lines go to that logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class c_2 {

    private static LoggerInterface logger;

    public static synchronized void a(Context context, LoggerInterface l) {
        logger = l;
    }

    static synchronized void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
