// Stand-in for the closed Xiaomi push SDK (com.xiaomi.mipush.sdk): the push client (obfuscated d_2 = MiPushClient).
// No push server here. a(ctx, appId, appKey) = registerPush: makes up a regId for this package and
// app id and delivers a successful "register" command result to the app's receiver by broadcast
// (see PushMessageReceiver). f(ctx, topic, category) = subscribe: records the topic.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class d_2 {

    private static final Set<String> topics = new LinkedHashSet<String>();

    public static void a(Context context, String appId, String appKey) {
        String regId = "regid-" + Integer.toHexString((context.getPackageName() + ":" + appId).hashCode());
        c_2.log("registerPush " + appId + " -> " + regId);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage("register", Collections.singletonList(regId), 0));
        context.sendBroadcast(intent);
    }

    public static void f(Context context, String topic, String category) {
        synchronized (topics) {
            topics.add(topic);
        }
        c_2.log("subscribe " + topic);
    }
}
