/*
 * Completes the request that binds the push token for MainActivity. When data arrives, even null,
 * it calls checkFirstTime with "bind_mipush_token" on the shared config singleton. Errors and
 * loading changes are ignored, so the key is touched only after a response.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpcard.response.MartianMiPushToken;
import com.lordarex.rpcard.authtask.BindMiPushTokenTask;

class MiPushTokenTask extends BindMiPushTokenTask {
    final MainActivity activity;

    MiPushTokenTask(MainActivity mainActivity, MartianActivity martianActivity) {
        super(martianActivity);
        activity = mainActivity;
    }
    @Override
    public void onDataReceived(MartianMiPushToken obj) {
        final MartianMiPushToken token = obj;
        bindMiPushToken(token);
    }

    @Override
    protected void onErrorResult(ErrorResult err) {

    }

    @Override
    protected void showLoading(boolean arg0) {
    }

    /**
     * The token itself is never read; its arrival alone triggers the config call.
     */
    public void bindMiPushToken(MartianMiPushToken miPushToken) {
        ConfigSingleton.getInstance().checkFirstTime("bind_mipush_token");
    }
}
