// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: the ad loader. With no ad server every load answers
// the way the SDK does when it has no ad: onError(20001, "no ad") posted on the main looper, so the
// app's fallbacks and timeouts run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class TTAdNative {

    private static final int ERROR_NO_AD = 20001;
    private static final String NO_AD = "no ad";

    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        Log.d("TTAdNative", "splash " + slot.codeId + ": no ad");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, NO_AD);
            }
        });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        Log.d("TTAdNative", "feed " + slot.codeId + " x" + slot.adCount + ": no ad");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, NO_AD);
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        Log.d("TTAdNative", "interaction " + slot.codeId + ": no ad");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, NO_AD);
            }
        });
    }
}
