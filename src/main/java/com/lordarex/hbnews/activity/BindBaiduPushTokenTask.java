package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.BindBDPushTokenTask;
import com.lordarex.rpcard.response.MartianBDPushToken;

/**
 * Binds the Baidu push ids of this device to the user. Like MiPushTokenTask, the result is not
 * read and errors are ignored.
 */
class BindBaiduPushTokenTask extends BindBDPushTokenTask {
    final MainActivity activity;

    BindBaiduPushTokenTask(MainActivity mainActivity, MartianActivity martianActivity) {
        super(martianActivity);
        activity = mainActivity;
    }

    @Override
    public void onDataReceived(MartianBDPushToken obj) {
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
    }

    @Override
    protected void showLoading(boolean arg0) {
    }
}
