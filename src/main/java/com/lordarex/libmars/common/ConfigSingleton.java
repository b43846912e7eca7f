package com.lordarex.libmars.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.maritan.libweixin.WeixinConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Base application of the libraries: keeps the running instance, the test/beta switches, the run
 * count, device facts for request parameters, and shows remote images through
 * universal-image-loader. Apps subclass it and supply their own WeChat, QQ and app settings.
 */
public class ConfigSingleton extends Application {

    private static final String PREF_RUN_TIMES = "libmars_run_times";
    private static final String PREF_FIRST_TIME = "libmars_first_time_";
    private static final String PREF_SPLASH_ENABLED = "libmars_splash_enabled";

    /** Requests go to the test servers. Set from the TEST_MODE meta-data of the application. */
    public static boolean testMode = false;

    /** Pushed messages marked "beta" are taken only when this is set (BETA_MODE meta-data). */
    public static boolean betaMode = false;

    /** Turns on WebView debugging and debug-only tools; set for a debuggable build. */
    public static boolean debugMode = false;

    /** Forces the Toutiao feed ads regardless of the remote choice. */
    public static boolean forceToutiaoAds = false;

    /** Forces the Toutiao splash ad regardless of the remote choice. */
    public static boolean forceToutiaoSplash = false;

    /** A debug switch that the profile screen can clear by a long click. */
    public static boolean flagEnabled = true;

    /** Keys of the device parameters appended to ad requests; values from getCommonParam. */
    public static String[] commonParamKeys = {
            "appid", "channel", "version", "osversion", "model", "imei", "androidid", "network"};

    private static ConfigSingleton instance;

    /** Reduced mode: some features are held back while it is set. */
    public boolean limitedMode = false;

    /** When the user last left an activity of the app, in ms. */
    public long lastActiveTime = System.currentTimeMillis();

    private int runTimes = 0;

    public ConfigSingleton() {
        instance = this;
    }

    public static ConfigSingleton getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Bundle metaData = getApplicationMetaData();
        if (metaData != null) {
            testMode = metaData.getBoolean("TEST_MODE", false);
            betaMode = metaData.getBoolean("BETA_MODE", false);
        }
        runTimes = PreferenceUtil.get(this, PREF_RUN_TIMES, 0) + 1;
        PreferenceUtil.put(this, PREF_RUN_TIMES, runTimes);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * How many times the app process has started, this start included.
     */
    public int getRunTimes() {
        return runTimes;
    }

    /**
     * The app is back in front: the inactive time starts again from now.
     */
    public static void onAppResumed() {
        if (instance != null) {
            instance.lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * While debugging the splash is not shown again after a long pause.
     */
    public boolean isSplashRestartDisabled() {
        return debugMode;
    }

    public boolean isSplashEnabled(Context context) {
        return PreferenceUtil.get(context, PREF_SPLASH_ENABLED, true);
    }

    /**
     * True only the first time it is called with this key; the key is remembered in preferences.
     */
    public boolean checkFirstTime(String key) {
        if (PreferenceUtil.get(this, PREF_FIRST_TIME + key, false)) {
            return false;
        }
        PreferenceUtil.put(this, PREF_FIRST_TIME + key, true);
        return true;
    }

    /**
     * Whether checkFirstTime(key) has already been called.
     */
    public boolean hasPrefFlag(String key) {
        return PreferenceUtil.get(this, PREF_FIRST_TIME + key, false);
    }

    /**
     * A pushed news item is shown once: false when its ukey was seen before.
     */
    public boolean isPushNewsValid(String ukey) {
        return checkFirstTime("push_news_" + ukey);
    }

    // ---- settings supplied by the app ----

    public AppConfig getAppConfig() {
        return new AppConfig(getPackageName(), "");
    }

    public QQConfig getQQConfig() {
        return null;
    }

    public WeixinConfig getWeixinConfig() {
        return null;
    }

    /**
     * A string meta-data value of the application from the manifest, or null.
     */
    public String getMetaData(String key) {
        Bundle metaData = getApplicationMetaData();
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        return String.valueOf(metaData.get(key));
    }

    /**
     * An int meta-data value of the application from the manifest, 0 when absent.
     */
    public int getIntConfig(String key) {
        Bundle metaData = getApplicationMetaData();
        return metaData == null ? 0 : metaData.getInt(key, 0);
    }

    private Bundle getApplicationMetaData() {
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The distribution channel, from the UMENG_CHANNEL meta-data.
     */
    public String getAppChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * The key the analytics events are reported under.
     */
    public String getStatKey() {
        return getMetaData("UMENG_APPKEY");
    }

    /**
     * The value of one of commonParamKeys for this device; null for an unknown key.
     */
    public String getCommonParam(String key) {
        if ("appid".equals(key)) {
            return getPackageName();
        } else if ("channel".equals(key)) {
            return getAppChannel();
        } else if ("version".equals(key)) {
            return getAppVersion();
        } else if ("osversion".equals(key)) {
            return getOsVersion();
        } else if ("model".equals(key)) {
            return getModel();
        } else if ("imei".equals(key)) {
            return getImei();
        } else if ("androidid".equals(key)) {
            return getAndroidId();
        } else if ("network".equals(key)) {
            return getNetwork();
        }
        return null;
    }

    // ---- device facts ----

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device id, or "" where the phone-state permission is not granted.
     */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The subscriber id, or "" where the phone-state permission is not granted.
     */
    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMac() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * "wifi", "mobile", or "" without a connection.
     */
    public String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    // ---- paths ----

    /**
     * The external storage root, e.g. /sdcard.
     */
    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The directory photos and picked images are stored in; created when missing.
     */
    public String getImageDir() {
        File dir = new File(getRootPath() + File.separator + "martian"
                + File.separator + getAppConfig().name + File.separator + "images");
        dir.mkdirs();
        return dir.getPath();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- images ----

    /**
     * Shows the image at url (served by the one server setting) in imageView. placeholders are the drawables shown while loading,
     * for an empty url and on failure.
     */
    public static void displayImage(String url, ImageView imageView, int[] placeholders) {
        displayImage(url, imageView, null, placeholders);
    }

    public static void displayImage(String url, ImageView imageView,
                                    ImageLoadingListener listener, int[] placeholders) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholders[0])
                .showImageForEmptyUri(placeholders[1])
                .showImageOnFail(placeholders[2])
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(ServerAddress.resolve(url), imageView, options, listener);
    }
}
