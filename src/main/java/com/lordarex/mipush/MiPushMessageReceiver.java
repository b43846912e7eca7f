/*
 * A push-SDK broadcast receiver that turns each incoming message into a MiPushManager.sendMessage
 * call with the matching type code, logging clicks and arrivals first. It also handles command
 * results: for a "register" command whose c() is 0, it stores the first argument as the
 * registration id and then calls subscribeDefault.
 */
package com.lordarex.mipush;

import android.content.Context;

import com.lordarex.libmars.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.debug(this, "mipush notification clicked: " + message.d());
        MiPushManager.getInstance().sendMessage(MiPushManager.TYPE_CLICK, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        MiPushManager.getInstance().sendMessage(MiPushManager.TYPE_PASS_THROUGH, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.debug(this, "mipush notification arrived: " + message.d());
        MiPushManager.getInstance().sendMessage(MiPushManager.TYPE_ARRIVED, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage command) {
        // Each argument is read only when the list is long enough, so a null or short list leaves
        // it null instead of throwing.
        String cmdArg1 = null;

        String cmd = command.a();
        List<String> args = command.b();
        if (args != null && args.size() > 0) {
            cmdArg1 = args.get(0);
        }

        String cmdArg2 = null;
        if (args != null && args.size() > 1) {
            cmdArg2 = args.get(1);
        }

        // Any other command, or a non-zero c(), leaves the stored id untouched. A "register"
        // result with an empty argument list would store a null id.
        if ("register".equals(cmd)) {
            if (command.c() == 0) {
                LogUtil.debug(this, "mipush id: " + cmdArg1);
                MiPushManager.getInstance().setRegId(cmdArg1);
                MiPushManager.getInstance().subscribeDefault();
            }
        }
    }


}
