// Stand-in for the Baidu push wrapper (com.lordarex.libpush, around the closed Baidu push SDK):
// holds the app's callback that hears about a finished bind (user id and channel id).
package com.lordarex.libpush;

import android.content.Context;

public class PushManager {

    private static PushCallback callback;

    public interface PushCallback {
        void onBind(Context context, String userId, String channelId);
    }

    public static synchronized void setCallback(PushCallback cb) {
        callback = cb;
    }

    static synchronized PushCallback getCallback() {
        return callback;
    }
}
