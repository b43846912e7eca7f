/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler
 * that was set before it. When a thread dies, the stack trace is turned into text, and only if
 * some frame lies under com.evrovan.feedads is a crash record with network details built and
 * handed to LogCache for upload. Control then passes to the earlier handler, or the process is
 * killed if there was none. Crashes are captured only after init has run, and init supplies the
 * context used for the device lookups.
 */
package com.evrovan.feedads.log;

import android.content.Context;

import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.utils.DeviceInfo;
import com.evrovan.feedads.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常的跟踪
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler installed before init ran; when it is null the process is killed instead of
     * delegating.
     */
    Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The previous handler is read before this one replaces it so that crashes can still reach it;
     * only the application context is kept.
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any exception while building or sending the record is only logged, so the crash still
        // reaches the earlier handler or the kill below.
        try {
            String stack = getStackTrace(ex);
            // Crashes with no frame under com.evrovan.feedads go straight to the previous handler
            // without being logged.
            if (!isAppCrash(stack)) {
                if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
                return;
            }
            LogEntity entity = buildLogEntity(stack, ex);
            LogCache.getInstance().send(entity, true);
        } catch (Exception e) {
            Logger.log((Object) e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    private boolean isAppCrash(String stackTrace) {
        if (stackTrace != null) {
            // printStackTrace writes each frame as a tab followed by "at ...", so splitting on
            // newline-tab leaves segments that begin with "at ".
            String stacks[] = stackTrace.split("\n\t");
            for (String stack : stacks) {
                if (stack.startsWith("at com.evrovan.feedads"))
                    return true;
            }
        }
        return false;
    }

    private LogEntity buildLogEntity(String stack, Throwable t) {
        LogEntity entity = new LogEntity();
        entity.ip = DeviceInfo.getIp(appContext);
        entity.network = DeviceInfo.getNetworkType(appContext) + "";
        entity.location = DeviceInfo.getLocation(appContext);
        entity.time = System.currentTimeMillis() + "";
        // Keeps the text before the first colon: "java.lang.IllegalStateException: bad" gives
        // "java.lang.IllegalStateException", and with no message the whole class name is kept.
        entity.type = t.toString().split(":")[0];
        entity.code = LogEntity.ExceptionType.CrashException;
        entity.stack = stack;
        return entity;
    }
}
