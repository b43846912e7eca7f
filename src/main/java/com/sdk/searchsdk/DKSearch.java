package com.sdk.searchsdk;

import android.content.Context;
import android.location.Location;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.location.LocationConfig;
import com.sdk.searchsdk.location.LocationTracker;
import com.sdk.searchsdk.request.ReplaceAppKeywordsTask;
import com.sdk.searchsdk.request.ReplaceSdkKeywordsTask;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.PrefsUtil;

import java.util.List;

/**
 * Front of the search SDK, the one class the app talks to. It keeps the app's search id (the
 * SDK's pid) and the current user id in the SDK's preferences ("search_sdk"), which SearchApi
 * sends with every request; "0" stands for no user. init with the app id also refreshes the
 * stored keywords from the search server and looks for the device's location once.
 */
public class DKSearch {

    static final String KEY_PID = "PID";
    static final String KEY_USER_ID = "USER_ID";
    static final String NO_USER = "0";

    /** The "type" SearchApi sends to pull the app's keywords, and the SDK's. */
    static final String WORDS_APP = "app";
    static final String WORDS_SDK = "sdk";

    /** The server time of the last answer (0 before any). */
    private static long timeStamp;

    /** "latitude,longitude" of the last location found, or null. */
    private static String location;

    private static LocationTracker locationTracker;

    public static void init(Context context, String appId) {
        PrefsUtil.put(context, KEY_PID, appId);
        init(context);
        SearchApi.getInstance().fetchAppKeyWords(context, WORDS_APP);
        SearchApi.getInstance().fetchSdkKeyWords(context, WORDS_SDK);
        startLocation(context);
    }

    /**
     * Run before every request: the keyword store keeps the first context it is given, so it is
     * made here on the application context.
     */
    public static void init(Context context) {
        KeywordStore.getInstance(context.getApplicationContext());
    }

    public static String getPid(Context context) {
        return (String) PrefsUtil.get(context, KEY_PID, "");
    }

    public static void setUesrId(Context context, String userId) {
        PrefsUtil.put(context, KEY_USER_ID, userId);
    }

    public static void userLogout(Context context) {
        PrefsUtil.put(context, KEY_USER_ID, NO_USER);
    }

    public static void setTimeStamp(long time) {
        timeStamp = time;
    }

    public static long getTimeStamp() {
        return timeStamp;
    }

    public static String getLocation() {
        return location;
    }

    /**
     * Keeps a value (text or number) in the SDK's preferences.
     */
    public static void saveValue(Context context, String key, Object value) {
        PrefsUtil.put(context, key, value);
    }

    /**
     * Replaces the stored app keywords of the type (1 hot words, 2 search words).
     */
    public static void saveWords(Context context, int type, List<KeyWordEntity> words) {
        new ReplaceAppKeywordsTask(context.getApplicationContext(), words, type).execute();
    }

    /**
     * Replaces all stored SDK keywords (types 0 and 3).
     */
    public static void saveKeyWords(Context context, List<KeyWordEntity> words) {
        new ReplaceSdkKeywordsTask(context.getApplicationContext(), words).execute();
    }

    private static void startLocation(Context context) {
        if (locationTracker != null) {
            return;
        }
        locationTracker = new LocationTracker(context, LocationConfig.DEFAULT) {
            @Override
            public void onLocationFound(Location found) {
                location = found.getLatitude() + "," + found.getLongitude();
            }

            @Override
            public void onTimeout() {
            }
        };
        locationTracker.startListening();
    }
}
