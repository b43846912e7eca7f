/*
 * Maps named app events to fixed analytics keys on top of TrackerBase. Most methods route through
 * logEvent, which passes the key, the stat key from ConfigSingleton and the caller's event name to
 * reportEvent. onDonateSuccessRaw and onAlipayRedpaperClick bypass it by calling
 * reportEventWithValue and reportSimpleEvent, so they send no stat key.
 */
package com.lordarex.hbnews.dialog;

import android.content.Context;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libtps.TrackerBase;

public class StatsTracker extends TrackerBase {
    public static void onDonateClick(Context context, String eventName) {
        // Each wrapper fixes only the key, and the caller's eventName reaches logEvent unchanged.
        logEvent(context, "donate_click", eventName);
    }

    public static void onDonateMethod(Context context, String eventName) {
        logEvent(context, "donate_method", eventName);
    }

    public static void onDonateSuccess(Context context, String eventName) {
        logEvent(context, "donate_success", eventName);
    }

    public static void onDonateSuccessRaw(Context context, String eventName) {
        // Uses the same key as onDonateSuccess, so both land under donate_success; the fixed "raw"
        // argument is what tells this variant apart.
        reportEventWithValue(context, "donate_success", "raw", eventName);
    }

    public static void onShare(Context context, String eventName) {
        logEvent(context, "share", eventName);
    }

    public static void onComplaint(Context context, String eventName) {
        logEvent(context, "toushi", eventName);
    }

    public static void onRpAppDownload(Context context, String eventName) {
        logEvent(context, "rp_app_download", eventName);
    }

    public static void onAlipayRedpaperClick(Context context) {
        // Takes no event name; only the key is reported.
        reportSimpleEvent(context, "alipay_redpaper_click");
    }

    public static void onGrabAlipayRedpaper(Context context, String eventName) {
        logEvent(context, "grab_alipay_redpaper", eventName);
    }

    public static void onTab(Context context, String eventName) {
        logEvent(context, "tab", eventName);
    }

    public static void onApkDownload(Context context, String eventName) {
        // Separate keys keep plain APK downloads apart from recommended ones and from
        // apk_download_complete.
        logEvent(context, "apk_download", eventName);
    }

    public static void onRecommendApkDownload(Context context, String eventName) {
        logEvent(context, "recommend_apk_download", eventName);
    }

    public static void logEvent(Context context, String key, String eventName) {
        // The stat key is read from ConfigSingleton on every call, so a change to it applies to
        // later events.
        reportEvent(context, key, ConfigSingleton.getInstance().getStatKey(), eventName);
    }

    public static void logDeviceId(Context context) {
        // getDeviceId comes from TrackerBase, and its result is logged as the event name under the
        // "deviceid" key.
        String deviceId = getDeviceId(context);
        logEvent(context, "deviceid", deviceId);
    }

    public static void onApkDownloadComplete(Context context, String eventName) {
        logEvent(context, "apk_download_complete", eventName);
    }

    public static void onAppTaskInstalled(Context context, String eventName) {
        // eventName must be non-null because startsWith is called on it. A value such as
        // "package:foo.bar" is logged as "foo.bar", and a value without the prefix is logged as
        // is.
        if (eventName.startsWith("package:")) {
            eventName = eventName.substring("package:".length());
        }
        logEvent(context, "app_task_installed", eventName);
    }

    public static void onAppTaskDownload(Context context, String eventName) {
        logEvent(context, "app_task_download", eventName);
    }

    public static void onAppTaskClick(Context context, String eventName) {
        logEvent(context, "app_task_click", eventName);
    }

    public static void onWithdrawClick(Context context, String eventName) {
        logEvent(context, "withdraw_click", eventName);
    }

    public static void onRedpaperCard(Context context, String eventName) {
        logEvent(context, "redpaper_card", eventName);
    }

    public static void onPrivilegeOpened(Context context, String eventName) {
        logEvent(context, "privilege_opened", eventName);
    }

    public static void onAppTaskActivated(Context context, String eventName) {
        logEvent(context, "app_task_activated", eventName);
    }

    public static void onNotificationHb(Context context, String eventName) {
        logEvent(context, "notification_hb", eventName);
    }

    public static void onNewsFeedAds(Context context, String eventName) {
        logEvent(context, "news_feed_ads", eventName);
    }

    public static void onVideoFeedAds(Context context, String eventName) {
        logEvent(context, "video_feed_ads", eventName);
    }

    public static void onVideoAds(Context context, String eventName) {
        logEvent(context, "video_ads", eventName);
    }
}
