// Stand-in for the Baidu push wrapper (com.lordarex.libpush, around the closed Baidu push SDK):
// no push server here. init binds at once with a user id and channel id made up for this package,
// stores them (PushUtils) and tells the PushManager callback on the main looper.
package com.lordarex.libpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushHelper {

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        String seed = Integer.toHexString(app.getPackageName().hashCode());
        final String userId = "bduser-" + seed;
        final String channelId = "bdchannel-" + seed;
        PushUtils.prefs(app).edit()
                .putString(PushUtils.KEY_USER_ID, userId)
                .putString(PushUtils.KEY_CHANNEL_ID, channelId)
                .apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PushManager.PushCallback callback = PushManager.getCallback();
                if (callback != null) {
                    callback.onBind(app, userId, channelId);
                }
            }
        });
    }
}
