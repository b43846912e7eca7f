// Stand-in for the QQ wrapper library (com.lordarex.libqq, around the closed QQ Connect SDK): no
// QQ here and no network. A login answers on the main looper with made-up tokens
// ("qq-openid-" + a counter), the profile request with a fixed placeholder profile, and a QQ or
// Qzone share with success. Nothing waits on an activity result, so setQQActivityResult only logs.
package com.lordarex.libqq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lordarex.libmars.common.QQConfig;

import java.util.ArrayList;

/**
 * A lazily created singleton whose init only stores the config and context. Each login takes the
 * next number under the instance lock, so codes are distinct and start at 1. Every listener is
 * called once, on the main looper, never from the caller's thread, and none ever gets a cancel or
 * error callback.
 */
public class QQAPIInstance {

    private static final String TAG = "QQAPIInstance";

    private static QQAPIInstance instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QQConfig config;
    private Context context;
    private int loginCount;

    public interface OnLoginListener {
        void onLoginSuccess(QQAuth auth);

        void onLoginCancelled();

        void onLoginError(int errCode, String msg);
    }

    public interface QQUserInfoReceiver {
        void onUserInfoReceived(QQUserInfo info);

        void onCancelled();

        void onErrorReceived(int errCode, String msg);
    }

    public interface QQShareListener {
        void onSuccess();

        void onCancel();

        void onError(int errCode, String msg);
    }

    public static synchronized QQAPIInstance getInstance() {
        if (instance == null) {
            instance = new QQAPIInstance();
        }
        return instance;
    }

    public void init(QQConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public void startLogin(Activity activity, final OnLoginListener listener) {
        final int n;
        synchronized (this) {
            n = ++loginCount;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(new QQAuth("qq-openid-" + n, "qq-token-" + n, "openmobile_android"));
            }
        });
    }

    public void getUserInfo(Activity activity, final QQUserInfoReceiver receiver) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.onUserInfoReceived(new QQUserInfo("QQ用户", "男", "", "广东", "深圳", "中国"));
            }
        });
    }

    public void setQQActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity result " + requestCode + "/" + resultCode + ": nothing pending");
    }

    public void startQQShare(Activity activity, String title, String summary, String url, String imageUrl,
                             QQShareListener listener) {
        share("qq", title, url, listener);
    }

    public void startQzoneShare(Activity activity, String title, String summary, String url,
                                ArrayList<String> imageUrls, QQShareListener listener) {
        share("qzone", title, url, listener);
    }

    private void share(String target, String title, String url, final QQShareListener listener) {
        Log.i(TAG, "share to " + target + ": " + title + " " + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }
}
