/*
 * Sends the WeChat code for binding and login, then applies the server's answer to the popup
 * activity, which it reaches through WxBindCallback and its click listener. A returned user logs
 * the account in, reports RESULT_OK and closes the popup. An error shows its message and closes
 * the popup without setting a result.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.task.WXBindLoginRequest;

class WxBindLoginTask extends WXBindLoginRequest {

    final WxBindCallback wxCallback;

    WxBindLoginTask(WxBindCallback wxCallback) {
        super();
        this.wxCallback = wxCallback;
    }

    @Override
    public void onDataReceived(MartianRPUser data) {
        onLoginSucceeded(data);
    }

    /**
     * The result is set before finish so the activity that started the popup receives RESULT_OK in
     * its result callback.
     */
    public void onLoginSucceeded(MartianRPUser user) {
        wxCallback.bindClick.activity.loginWithAccount(user, wxCallback.bindClick.rpAuthHelper);
        wxCallback.bindClick.progressBar.setVisibility(View.GONE);
        wxCallback.bindClick.activity.setResult(Activity.RESULT_OK);
        wxCallback.bindClick.activity.showToast("登录成功");
        wxCallback.bindClick.activity.finish();
    }

    @Override
    public void onResultError(ErrorResult error) {
        wxCallback.bindClick.progressBar.setVisibility(View.GONE);
        wxCallback.bindClick.activity.showToast("登录失败" + error.getErrorMsg());
        wxCallback.bindClick.activity.finish();
    }

    @Override
    protected void showLoading(boolean loading) {
        if (!loading) {
            wxCallback.bindClick.progressBar.setVisibility(View.VISIBLE);
        }
    }

}
