// Stand-in for the closed third-party analytics SDK behind libtps: nothing is sent; every event
// is logged and kept in memory (recordedEvents) as "key|statKey|name" style lines.
package com.lordarex.libtps;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TrackerBase {

    private static final String TAG = "TrackerBase";

    private static final List<String> events = new ArrayList<String>();

    private static synchronized void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }

    /** The events reported so far, oldest first. */
    public static synchronized List<String> recordedEvents() {
        return new ArrayList<String>(events);
    }

    public static void reportEvent(Context context, String key, String statKey, String name) {
        record(key + "|" + statKey + "|" + name);
    }

    public static void reportEventWithValue(Context context, String key, String value, String name) {
        record(key + "|" + value + "|" + name);
    }

    public static void reportSimpleEvent(Context context, String key) {
        record(key);
    }

    /** ANDROID_ID, or an id made once and kept in preferences when the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("tracker_base", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
