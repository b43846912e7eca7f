// Stand-in for the closed WeChat OpenSDK wrapper (com.maritan.libweixin): no WeChat here and no
// network. WeChat counts as installed; a login answers on the main looper with a made-up code
// ("wxcode-" + a counter) that the backend replacement turns into a user; a share calls onStart()
// at once and then reports success on the main looper. Image shares without a listener are only
// logged.
package com.maritan.libweixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

/**
 * A lazily created singleton whose init only stores the context and config. Each login takes the
 * next number under the instance lock, and every share overload goes through share. No listener
 * ever gets onCancel or onError.
 */
public class WeixinShareManager {

    private static final String TAG = "WeixinShareManager";

    private static WeixinShareManager instance;

    /**
     * Always true in this stub, unlike the WeChat OpenSDK, where isWXAppInstalled reports whether
     * WeChat is really installed.
     */
    public final IWXAPI api = new IWXAPI() {
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private WeixinConfig config;
    private int loginCount;

    public interface WeixinLoginListener {
        void onCodeReceived(String code);

        void onCancel();

        void onError(String error);
    }

    public interface WeixinShareListener {
        void onStart();

        void onError(String error);

        void onCancel();

        void onSuccess();
    }

    public static synchronized WeixinShareManager getInstance() {
        if (instance == null) {
            instance = new WeixinShareManager();
        }
        return instance;
    }

    public void init(Context context, WeixinConfig config) {
        this.context = context;
        this.config = config;
    }

    public void login(final WeixinLoginListener listener) {
        final String code;
        synchronized (this) {
            code = "wxcode-" + (++loginCount);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCodeReceived(code);
            }
        });
    }

    public void shareWebpage(String title, String desc, String url, int thumbResId, WeixinShareListener listener) {
        share("webpage", title, url, listener);
    }

    public void shareWebpage(String title, String desc, String url, Bitmap thumb, WeixinShareListener listener) {
        share("webpage", title, url, listener);
    }

    public void shareToSession(String title, String desc, String url, int thumbResId, WeixinShareListener listener) {
        share("session", title, url, listener);
    }

    public void shareToSession(String title, String desc, String url, Bitmap thumb, WeixinShareListener listener) {
        share("session", title, url, listener);
    }

    public void shareToTimeline(String title, String desc, String url, int thumbResId, WeixinShareListener listener) {
        share("timeline", title, url, listener);
    }

    public void shareToTimeline(String title, String desc, String url, Bitmap thumb, WeixinShareListener listener) {
        share("timeline", title, url, listener);
    }

    public void shareImage(Bitmap image, boolean timeline, WeixinShareListener listener) {
        share(timeline ? "timeline image" : "session image", null, null, listener);
    }

    public void shareImage(String title, String desc, Bitmap image) {
        share("session image", title, null, null);
    }

    public void shareImages(Activity activity, String text, List<String> imagePaths) {
        share("timeline images x" + imagePaths.size(), text, null, null);
    }

    private void share(String scene, String title, String url, final WeixinShareListener listener) {
        Log.i(TAG, "share to " + scene + ": " + title + " " + url);
        if (listener == null) {
            return;
        }
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }
}
