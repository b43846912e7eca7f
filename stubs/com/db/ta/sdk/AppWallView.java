// Stand-in for the closed TuiA ad SDK (com.db.ta.sdk): the float-ad view stays empty; loadAd
// answers the way the SDK does when it has no ad, onFailedToReceiveAd() posted on the main looper.
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppWallView extends FrameLayout {

    private TmListener listener;
    private boolean destroyed;

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
