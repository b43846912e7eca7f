// Stand-in for the closed Xiaomi push SDK: the logger interface an app hands to it
// (c_2.a(ctx, logger), i.e. Logger.setLogger).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
