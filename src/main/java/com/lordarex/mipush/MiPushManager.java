/*
 * A process-wide singleton that holds push configuration and forwards incoming push messages to a
 * Handler. init must run first. It stores the context and app credentials and makes the SDK calls,
 * the first of them only when this is the app's main process. It then creates the PushHandler.
 * sendMessage checks that setup and posts each message to that handler with a type code.
 * MiPushMessageReceiver stores the registration id here and calls subscribeDefault.
 */
package com.lordarex.mipush;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordarex.libmars.common.ConfigSingleton;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiPushManager {

    /**
     * These values become Message.what in sendMessage, letting the handler tell a notification
     * click, a notification arrival and a pass-through message apart.
     */
    public final static int TYPE_CLICK = 1;
    public final static int TYPE_ARRIVED = 2;
    public final static int TYPE_PASS_THROUGH = 3;


    public final static String TAG = MiPushManager.class.getName();

    Context context;
    private String appId;
    private String appKey;
    private String regId;
    PushCallback callback;

    private Handler handler;

    private static MiPushManager instance = null;

    /**
     * Created lazily on the first call; the returned instance has no context or credentials until
     * init is called on it.
     */
    public static MiPushManager getInstance() {
        if (instance == null) {
            instance = new MiPushManager();
        }
        return instance;
    }

    public interface PushCallback {
        void onRegister(Context context, String regId);

        void onUnregister(Context context, String comm);

        void onAliasSet(Context context, String comm);
    }

    public void init(Context cxt, String appId, String appKey) {
        this.context = cxt;
        this.appId = appId;
        this.appKey = appKey;

        //只在主进程中注册.
        if (shouldInit()) {
            com.xiaomi.mipush.sdk.d_2.a(context, appId, appKey);
        }

        com.xiaomi.mipush.sdk.c_2.a(context, new PushLogger(this));

        handler = new PushHandler(this);
    }

    /**
     * Throws IllegalStateException before init. The posted message carries only the result of
     * pushMessage.d(), not the MiPushMessage itself.
     */
    public void sendMessage(int what, MiPushMessage pushMessage) {
        checkInit();

        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = pushMessage.d();

        handler.sendMessage(msg);
    }

    /**
     * Returns true only if a running-process entry has this process's pid and a name equal to the
     * package name, which is the default name of an app's main process; extra processes of the app
     * have different names and get false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }



    public String getPackageName() {
        return context.getPackageName();
    }


    /**
     * Only context, appId and appKey are checked. The handler is assigned after them at the end of
     * init, and regId may still be null.
     */
    public void checkInit() {
        if (context == null
                || appId == null
                || appKey == null) {
            throw new IllegalStateException("Please init mipush first.");
        }
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getRegId() {
        return regId;
    }

    /**
     * Passes the pushTopic from ConfigSingleton's app configuration and the stored context to the
     * SDK. checkInit is not called here, so init must already have run.
     */
    public void subscribeDefault() {
        com.xiaomi.mipush.sdk.d_2.f(context,
                ConfigSingleton.getInstance().getAppConfig().pushTopic, null);
    }

    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }
}
