/*
 * Completes the user-device binding request started from MainActivity. When the server answers
 * true, it marks "HBNEWS_BIND_USER_DEVICE" once in the app config singleton. Error results and
 * loading calls are ignored, so a failed bind leaves that mark unset.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.BindUserDeviceTask;

class BindDeviceTask extends BindUserDeviceTask {
    final MainActivity activity;

    BindDeviceTask(MainActivity mainActivity,
                          MartianActivity martianActivity) {
        super(martianActivity);
        activity = mainActivity;
    }

    @Override
    public void onDataReceived(Boolean obj) {
        final Boolean bindSuccessOrAlready = obj;
        bindDeviceIfSuccess(bindSuccessOrAlready);
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
    }

    @Override
    protected void showLoading(boolean arg0) {
    }

    /**
     * Null and false both skip marking; testing for null first keeps a null Boolean from being
     * unboxed.
     */
    public void bindDeviceIfSuccess(Boolean bindSuccessOrAlready) {
        if (bindSuccessOrAlready != null && bindSuccessOrAlready) {
            MartianConfigSingleton.getInstance().markOnce(
                    "HBNEWS_BIND_USER_DEVICE");
        }
    }
}
