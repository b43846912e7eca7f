// Stand-in for the Baidu push wrapper (com.lordarex.libpush): the user id and channel id of the
// last bind, kept in preferences (null before PushHelper.init has bound).
package com.lordarex.libpush;

import android.content.Context;
import android.content.SharedPreferences;

public class PushUtils {

    static final String PREFS = "libpush";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_CHANNEL_ID = "channel_id";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public static String getChannelId(Context context) {
        return prefs(context).getString(KEY_CHANNEL_ID, null);
    }
}
