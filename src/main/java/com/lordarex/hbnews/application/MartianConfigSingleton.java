/*
 * Application-wide singleton that, on startup, turns the channel name from the metadata key into
 * channel flags. It then creates the remote config manager and the login manager, and starts the
 * sharing, push, polling and ad SDKs. Most other methods combine those flags, remote config
 * values, the launch count from the superclass and shared-preference values to answer feature and
 * eligibility questions, or read and write single preference keys. It also picks per-package SDK
 * ids, parses pushed JSON messages, starts WeChat and QQ shares, builds the mission lists, and
 * keeps two in-memory lists pruned by age. onCreate must have run before any method that reads
 * remoteConfig or rpAuthManager.
 */
package com.lordarex.hbnews.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.webkit.CookieSyncManager;

import com.db.ta.sdk.TaSDK;
import com.google.gson.stream.JsonReader;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAppRestart;
import com.lordarex.hbnews.data.MissionItem;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.hbnews.service.PollingService;
import com.lordarex.hbnews.dialog.PollingAlarm;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.liblyad.LyadManager;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.libmars.common.AppConfig;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.common.QQConfig;
import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.lordarex.libpush.PushManager;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.mipush.MiPushManager;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.maritan.libweixin.WeixinConfig;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MartianConfigSingleton extends ConfigSingleton {

  /**
   * Joins the root path with DATA_DIR, which itself starts with "." and a separator, giving a path
   * of the form root/./martian/hbnews/data/.
   */
  public String getDataDirPath() {
    return getRootPath() + File.separator + DATA_DIR;
  }

  /**
   * Mission type ids passed to MissionItem by getDefaultMissions and getExtraMissions; ids from
   * 100 up are used only by the extra list.
   */
  public static final int MISSION_INVITE_FRIEND = 0;
  public static final int MISSION_READ_NEWS = 1;
  public static final int MISSION_WATCH_VIDEO = 2;
  public static final int MISSION_GRAB_FRIEND_REDPAPER = 3;
  public static final int MISSION_SHARE_NEWS = 4;
  public static final int MISSION_SHOW_INCOME = 5;
  public static final int MISSION_NEWS_SEARCH = 6;
  public static final int MISSION_TYPE_7 = 7;
  public static final int MISSION_TYPE_8 = 8;
  public static final int MISSION_NEWS_SEARCH_REWARD = 100;
  public static final int MISSION_TYPE_101 = 101;
  public static final int MISSION_TYPE_102 = 102;
  public static final int MISSION_TYPE_103 = 103;
  public static final int MISSION_TYPE_104 = 104;
  public static final int MISSION_HOT_NEWS_24H = 105;
  public static final int MISSION_TYPE_106 = 106;
  public static final int MISSION_PLAY_APP = 107;
  public static final int MISSION_ALIPAY_REDPAPER = 108;
  public static final int MISSION_READ_NOVEL = 109;

  public static final String ALIPAY_INSTALL_PREF_KEY = "hbnews_pref_alipay_install";
  public static final String BIND_USER_DEVICE_KEY = "HBNEWS_BIND_USER_DEVICE";

  public static final int REQUEST_CODE_1000 = 1000;
  public static final int REQUEST_CODE_1001 = 1001;
  public static final int REQUEST_CODE_1002 = 1002;
  public static final int REQUEST_CODE_1003 = 1003;
  public static final int REQUEST_CODE_1004 = 1004;

  public static final String DATA_KEY = "data";

  private static final String CHATTING_GRABBING_PREF = "PREF_CHATTING_GRABBING";
  private static final String INIT_MISSION_PREF = "PREF_INIT_MISSION";
  private static final String APP_RATING_PREF = "PREF_APP_RATING";
  private static final String FOREGROUND_NOTIFICATION_PREF = "PREF_FOREGROUND_NOTIFICATION";

  private static final String WITHDRAW_METHOD_PREF = "PREF_WITHDRAW_METHOD";
  private static final String WITHDRAW_VIP_PREF = "PREF_WITHDRAW_VIP";
  private static final String WITHDRAW_VIP_NEW_PREF = "PREF_WITHDRAW_VIP_NEW";
  private static final String NEWS_VIP_PREF = "PREF_NEWS_VIP";
  private static final String VIDEO_VIP_PREF = "PREF_VIDEO_VIP";

  private static final String CHECKIN_STATUS_PREF = "PREF_CHECKIN_STATUS";

  private static final String VIVO_PLAYMY_PREF = "PREF_VIVO_PLAYMY";

  public static final String INIT_IMEI_PREF_KEY = "hbnews_pref_init_imei";

  public static final String GUIDE_SETTING_POSITION_KEY = "guide_setting_position";

  private static final String BLACK_DEVICE_CHECK_RUN_TIMES_PREF = "HBNEWS_BLACK_DEVICE_CHECK_RUN_TIMES";


  public static final int MAX_COUNT_10000 = 10000;
  public static final String DEFAULT_IMAGE_URL = "http://ww2.sinaimg.cn/mw690/88f0931ajw1f68ern1nyij20400400sn.jpg";

  public static final String CAN_PUSH_HB_PREF = "pref_can_push_hb";

  public static final String KEEP_MAIN_SCREEN_ON_PREF = "PREF_KEEP_MAIN_SCREEN_ON";

  public static final String NEXT_NOTICE_TIME_PREF = "pref_next_notice_time";

  public static final String LATEST_COINS_GRAB_TIME_PREF = "latest_coins_grab_time";

  public static final String WEIXIN_SHARED_PREF = "pref_weixin_shared";

  public static final String QRCODE_SHARE_LINK_PREF = "qrcode_share_link";

  public static final String GRABBED_NUMBER_PREF = "pref_grabbed_number";

  public static final String REALNAME_PREF = "hbnews_pref_realname";

  public static final String PHONE_PREF = "hbnews_pref_phone";

  public static final String VIP_STATE_PREF = "PREF_VIP_STATE";

  public static final String VIP_DEADLINE_PREF = "PREF_VIP_DEADLINE";

  public static final int STATUS_MINUS_ONE = -1;
  public static final int STATUS_ZERO = 0;
  public static final int STATUS_ONE = 1;
  public static final int STATUS_TWO = 2;
  public static final int STATUS_THREE = 3;
  public static final int STATUS_FOUR = 4;
  public static final int STATUS_FIVE = 5;

  /**
   * Created in onCreate; until then it is null, and only some getters (isAppAvailable,
   * getEnableVideoType, isRedpaperCardEnabled, isAppEnabled, isEncourageHidden) check for that
   * before reading it.
   */
  public RemoteConfigManager remoteConfig;

  /**
   * Relative directory (starting with "." and a separator) that getDataDirPath appends to the root
   * path.
   */
  public static final String HBNEWS_DIR = "." + File.separator + "martian" + File.separator + "hbnews" + File.separator;
  public static final String DATA_DIR = HBNEWS_DIR + "data" + File.separator;

  /**
   * The channel flags are set in onCreate from the channel metadata; at most one of the flags set
   * there becomes true, because the if-else chain stops at the first match.
   */
  private static boolean specialChannel = false;
  private boolean playxianFlag = false;
  private boolean youRiceChannel = false;
  private boolean tencentChannel = false;
  private boolean huaweiChannel = false;
  private boolean encourageChannel = false;
  private boolean baeChannel = false;
  private boolean pureChannel = false;
  private boolean extraChannel = false;
  private boolean xiaomiChannel = false;
  private boolean oppoChannel = false;
  private boolean vivoChannel = false;
  private boolean pushChannel = false;

  /**
   * Set in onCreate right after TimeUtil.init; the login-related checks below test it for null
   * before calling it.
   */
  public TimeUtil rpAuthManager;

  /**
   * Server-adjusted time of the last coin grab, kept in memory alongside the copy written to
   * preferences by updateLatestCoinsGrabTime.
   */
  private long latestCoinsGrabTime = 0;

  /**
   * In-memory only and lost when the process ends; addTask bounds it by age instead of by a hard
   * size cap.
   */
  private List<AppTask> appTasks = new LinkedList<>();

  private List<WebpageAds> webpageAdsList = new LinkedList<>();

  /**
   * True only for the Tencent channel, for one of the two listed category names compared
   * case-insensitively, and while the app has been launched at most five times. A null type is
   * only dereferenced when the channel flag is true, because && short-circuits.
   */
  public boolean isRestrictedCategory(String type) {
    return tencentChannel && (type.equalsIgnoreCase("国际") || type.equalsIgnoreCase("军事"))
        && getRunTimes() <= 5;
  }

  public boolean isAdChannel() {
    return youRiceChannel || tencentChannel;
  }

  /**
   * Guards markVivoPlaymy in isPlaymyEligible so that the preference is written at most once per
   * process, even though the check may run many times.
   */
  private boolean vivoPlaymyGranted = false;

  /**
   * A stored playmy mark always allows; without it, only the VIVO channel with the remote
   * enableVivoPlaymy flag off is refused, and every other case allows.
   */
  public boolean isVivoPlaymyAllowed() {
    if (PreferenceUtil.get(MartianConfigSingleton.this, VIVO_PLAYMY_PREF,
        false)) {
      return true;
    } else if (vivoChannel
        && !remoteConfig.getConfig().enableVivoPlaymy) {
      return false;
    }
    return true;
  }

  /**
   * Defaults to true when the key was never written; onCreate reads this once at startup to decide
   * whether to schedule polling.
   */
  public boolean canPushHb() {
    return PreferenceUtil
        .get(MartianConfigSingleton.this, CAN_PUSH_HB_PREF,
            true);
  }

  public void setCanPushHb(boolean canPush) {
    PreferenceUtil.put(MartianConfigSingleton.this,
        CAN_PUSH_HB_PREF, canPush);
  }

  public static String getDefaultImageUrl() {
    return DEFAULT_IMAGE_URL;
  }

  /**
   * Reads the current value (true by default), inverts it, stores it and returns the new value, so
   * two calls restore the first state.
   */
  public boolean toggleCanPushHb() {
    boolean canPush = !canPushHb();
    PreferenceUtil.put(this, CAN_PUSH_HB_PREF, canPush);
    return canPush;
  }

  public boolean isKeepMainScreenOn() {
    return PreferenceUtil.get(MartianConfigSingleton.this, KEEP_MAIN_SCREEN_ON_PREF, false);
  }

  public void setKeepMainScreenOn(boolean keepScreenOn) {
    PreferenceUtil.put(MartianConfigSingleton.this, KEEP_MAIN_SCREEN_ON_PREF, keepScreenOn);
  }

  public String getAppId() {
    return "YOUR_APP_ID";
  }

  /**
   * Only the hotnews package uses a fixed id; the hbnews package and every other package take the
   * id from remote config, so remoteConfig must already exist.
   */
  public String getGdtAppId() {
    String appId;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      appId = remoteConfig.getConfig().gdtAppId;
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      appId = "YOUR_GDT_APP_ID_HOTNEWS";
    } else {
      appId = remoteConfig.getConfig().gdtAppId;
    }
    return appId;
  }

  public String getGdtSplashId() {
    String splashId;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      splashId = remoteConfig.getConfig().gdtSplashId;
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      splashId = "YOUR_GDT_SPLASH_ID_HOTNEWS";
    } else {
      splashId = remoteConfig.getConfig().gdtSplashId;
    }
    return splashId;
  }

  /**
   * Unlike getGdtSplashId, the hbnews package here gets a fixed id, and only packages other than
   * the two named ones fall back to the remote splash id.
   */
  public String getGdtSplashAdId() {
    String splashAdId;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      splashAdId = "YOUR_GDT_SPLASH_AD_ID_HBNEWS";
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      splashAdId = "YOUR_GDT_SPLASH_ID_HOTNEWS";
    } else {
      splashAdId = remoteConfig.getConfig().gdtSplashId;
    }
    return splashAdId;
  }

  /**
   * Same package selection as getGdtAppId, with case-insensitive package comparison.
   */
  public String getGdtNativeId() {
    String id;
    if (getPackageName().equalsIgnoreCase("com.lordarex.hbnews")) {
      id = remoteConfig.getConfig().gdtNativeId;
    } else if (getPackageName().equalsIgnoreCase("com.lordarex.hotnews")) {
      id = "YOUR_GDT_NATIVE_ID_HOTNEWS";
    } else {
      id = remoteConfig.getConfig().gdtNativeId;
    }
    return id;
  }

  public String getFeedAdId() {
    String id;
    if (getPackageName().equalsIgnoreCase("com.lordarex.hbnews")) {
      id = "YOUR_FEED_AD_ID_HBNEWS";
    } else if (getPackageName().equalsIgnoreCase("com.lordarex.hotnews")) {
      id = "YOUR_FEED_AD_ID_HOTNEWS";
    } else {
      id = "YOUR_FEED_AD_ID_HBNEWS";
    }
    return id;
  }

  public String getBannerAdId() {
    String id;
    if (getPackageName().equalsIgnoreCase("com.lordarex.hbnews")) {
      id = "YOUR_BANNER_AD_ID_HBNEWS";
    } else if (getPackageName().equalsIgnoreCase("com.lordarex.hotnews")) {
      id = "YOUR_BANNER_AD_ID_HOTNEWS";
    } else {
      id = "YOUR_BANNER_AD_ID_HBNEWS";
    }
    return id;
  }

  public String getUmengKey() {
    String key;
    if (getPackageName().equalsIgnoreCase("com.lordarex.hbnews")) {
      key = "YOUR_UMENG_KEY_HBNEWS";
    } else if (getPackageName().equalsIgnoreCase("com.lordarex.hotnews")) {
      key = "YOUR_UMENG_KEY_HOTNEWS";
    } else {
      key = "YOUR_UMENG_KEY_HBNEWS";
    }
    return key;
  }

  /**
   * Returns the logged-in user's uid as a string, or the fixed fallback "11" when the login
   * manager or its user is missing.
   */
  public String getUid2() {
    if (rpAuthManager != null
        && rpAuthManager.getUser() != null) {
      return "" + rpAuthManager.getUser().getUid();
    }
    return "11";
  }

  @Override
  public void onCreate() {
    // The superclass must run first, since getMetaData, getInstance and getRunTimes used below
    // come from it.
    super.onCreate();

    TaSDK.init(this);
    CookieSyncManager.createInstance(getApplicationContext());

    // The first matching branch wins; eight names share the special-channel flag, and a name
    // matching none of them leaves every flag false.
    String channel = ConfigSingleton.getInstance().getMetaData("UMENG_CHANNEL");
    if (channel.equalsIgnoreCase("XiaoMi")) {
      xiaomiChannel = true;
    } else if (channel.equalsIgnoreCase("BAE")) {
      baeChannel = true;
    } else if (channel.equalsIgnoreCase("OPPO")) {
      oppoChannel = true;
    } else if (channel.equalsIgnoreCase("HuaWei")) {
      huaweiChannel = true;
    } else if (channel.equalsIgnoreCase("VIVO")) {
      vivoChannel = true;
    } else if (channel.equalsIgnoreCase("Push")) {
      pushChannel = true;
    } else if ("Coin".equalsIgnoreCase(channel)
        || "BlueBerry".equalsIgnoreCase(channel) || "Eggfirst".equalsIgnoreCase(channel)
        || "Eggsecond".equalsIgnoreCase(channel) || "Egg".equalsIgnoreCase(channel)
        || "LingYongQian".equalsIgnoreCase(channel) || "GDT".equalsIgnoreCase(channel)
        || "GDTF".equalsIgnoreCase(channel)) {
      specialChannel = true;
    } else if (channel.equalsIgnoreCase("Pure")) {
      pureChannel = true;
    } else if (channel.equalsIgnoreCase("Tencent")) {
      tencentChannel = true;
    }

    // Must come before getWeixinConfig below, whose fallback branch reads
    // remoteConfig.getConfig().
    remoteConfig = new RemoteConfigManager(this);

    // TimeUtil must be initialised before getInstance returns the login manager stored in
    // rpAuthManager.
    TimeUtil.init(getApplicationContext());
    rpAuthManager = TimeUtil.getInstance();

    WeixinShareManager.getInstance().init(getApplicationContext(), getWeixinConfig());
    QQAPIInstance.getInstance().init(getQQConfig(), getApplicationContext());

    // Stopping first means the start below does not add a second schedule on top of one left from
    // an earlier run; polling restarts only when canPushHb is true.
    PollingAlarm.stopPolling(this, PollingService.class,
        "com.lordarex.redpaper.service.PollingService");
    if (canPushHb()) {
      PollingAlarm.startPolling(this, 1,
          PollingService.class, "com.lordarex.redpaper.service.PollingService");
    }

    // The callbacks are set before MiPush is initialised, so a registration result that arrives
    // during init already has a receiver.
    PushManager.setCallback(new PushRegistrationCallback(this));
    MiPushManager.getInstance().setCallback(new MipushCallback(this));
    MiPushManager.getInstance().init(this,
        getMipushAppId(), getMipushAppKey());

    // The ad SDK receives the package-specific app id and three keys chosen by the getLyad
    // methods.
    LyadManager.init(this,
        getInstance().getLyadAppId(),
        new String[]{getInstance().getLyadPrimaryKey(), getInstance().getLyadSecondaryKey(), getInstance().getLyadTertiaryKey()});


    ml.sd.ugt.a_2.a(this).a("YOUR_SDK_APP_ID", "YOUR_SDK_APP_SECRET", false);

    // Runs after every SDK and manager above is set up.
    AppInitializer.init(this);
  }

  /**
   * True for the eight special channel names and for the Push channel.
   */
  public boolean isSpecialChannel() {
    return specialChannel || pushChannel;
  }

  /**
   * 启动MainActivity
   *
   * @param position 要显示的页面的位置
   */
  private void openMainActivity(int position) {
    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
    // context, not from an Activity; the page index travels under the MAIN_ACTIVITY_PAGE extra.
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("MAIN_ACTIVITY_PAGE", position);
    intent.putExtras(bundle);
    getApplicationContext().startActivity(intent);
  }

  public boolean isOtherChannel() {
    return encourageChannel || baeChannel || huaweiChannel || extraChannel;
  }

  public boolean isAppAvailable() {
    // Treats the app as enabled before remoteConfig exists; otherwise the remote enableApp() flag
    // decides.
    return remoteConfig == null ? true : remoteConfig.getConfig().enableApp();
  }

  /**
   * Parses the same string up to three times: the beta flag must equal the current betaMode,
   * msgType must be 100, and then the first top-level "data" value is read as an
   * RPChannelNewsItem. For example, {"beta":false,"msgType":100,"data":{...}} yields the item when
   * betaMode is false. A beta mismatch, another msgType, a missing "data" key or any parse error
   * gives null.
   */
  public final RPChannelNewsItem parseChannelNewsItem(String jsonStr) {
    RPChannelNewsItem data = null;
    boolean isBeta = parseBeta(jsonStr);
    if (isBeta != ConfigSingleton.betaMode) {
      return data;
    }
    int msgType = parseMsgType(jsonStr);
    if (msgType == 100) {
      StringReader sr = new StringReader(jsonStr);
      JsonReader jr = new JsonReader(sr);
      try {
        jr.beginObject();
        while (jr.hasNext()) {
          String name = jr.nextName();
          if (name.equals(MartianConfigSingleton.DATA_KEY)) {
            RPChannelNewsItem item = (RPChannelNewsItem) JsonHelper.getInstance().fromJson(jr, RPChannelNewsItem.class);
            jr.close();
            return item;
          } else {
            jr.skipValue();
          }
        }
        jr.endObject();
      } catch (Exception e) {
        // 解析失败时返回null
      }
    }
    return data;
  }

  /**
   * Scans only top-level keys and returns the first "msgType" value; a non-numeric value,
   * malformed JSON or a missing key all end in -1.
   */
  private int parseMsgType(String jsonStr) {
    StringReader sr = new StringReader(jsonStr);
    JsonReader jr = new JsonReader(sr);
    try {
      jr.beginObject();
      while (jr.hasNext()) {
        String name = jr.nextName();
        if (name.equals("msgType")) {
          int type = jr.nextInt();
          jr.close();
          return type;
        } else {
          jr.skipValue();
        }
      }
      jr.endObject();
    } catch (Exception e) {
      // 解析失败时返回-1
    }
    return -1;
  }

  /**
   * A missing or unreadable "beta" key counts as false, so such messages pass parseChannelNewsItem
   * only when betaMode is false.
   */
  private boolean parseBeta(String jsonStr) {
    StringReader sr = new StringReader(jsonStr);
    JsonReader jr = new JsonReader(sr);
    try {
      jr.beginObject();
      while (jr.hasNext()) {
        String name = jr.nextName();
        if (name.equals("beta")) {
          boolean beta = jr.nextBoolean();
          jr.close();
          return beta;
        } else {
          jr.skipValue();
        }
      }
      jr.endObject();
    } catch (Exception e) {
      // 解析失败时返回false
    }
    return false;
  }

  @Override
  public WeixinConfig getWeixinConfig() {
    WeixinConfig config;
    // The two known packages use fixed WeChat credentials; any other package takes its app id from
    // remote config.
    if (getPackageName().equals("com.lordarex.hbnews")) {
      config = new WeixinConfig(
          "YOUR_WEIXIN_APP_ID_HBNEWS",
          "YOUR_WEIXIN_APP_SECRET_HBNEWS",
          null);
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      config = new WeixinConfig(
          "YOUR_WEIXIN_APP_ID_HOTNEWS",
          "YOUR_WEIXIN_APP_SECRET_HOTNEWS",
          null);
    } else {
      config = new WeixinConfig(
          remoteConfig.getConfig().wxAppid,
          "YOUR_WEIXIN_APP_SECRET",
          null);
    }
    return config;
  }

  @Override
  public QQConfig getQQConfig() {
    return new QQConfig("YOUR_QQ_APP_ID");
  }

  @Override
  public AppConfig getAppConfig() {
    return new AppConfig("hbnews", "YOUR_APP_KEY");
  }

  /**
   * Each MiPush getter picks by package name and gives packages other than hotnews the hbnews
   * value.
   */
  public String getMipushAppId() {
    String id;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      id = "YOUR_MIPUSH_APP_ID_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      id = "YOUR_MIPUSH_APP_ID_HOTNEWS";
    } else {
      id = "YOUR_MIPUSH_APP_ID_HBNEWS";
    }
    return id;
  }

  public String getMipushAppKey() {
    String key;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      key = "YOUR_MIPUSH_APP_KEY_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      key = "YOUR_MIPUSH_APP_KEY_HOTNEWS";
    } else {
      key = "YOUR_MIPUSH_APP_KEY_HBNEWS";
    }
    return key;
  }

  public String getMipushAppSecret() {
    String secret;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      secret = "YOUR_MIPUSH_APP_SECRET_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      secret = "YOUR_MIPUSH_APP_SECRET_HOTNEWS";
    } else {
      secret = "YOUR_MIPUSH_APP_SECRET_HBNEWS";
    }
    return secret;
  }

  public String getMipushToken() {
    String token;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      token = "YOUR_MIPUSH_TOKEN_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      token = "YOUR_MIPUSH_TOKEN_HOTNEWS";
    } else {
      token = "YOUR_MIPUSH_TOKEN_HBNEWS";
    }
    return token;
  }

  public String getMipushSecret() {
    String secret;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      secret = "YOUR_MIPUSH_SECRET_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      secret = "YOUR_MIPUSH_SECRET_HOTNEWS";
    } else {
      secret = "YOUR_MIPUSH_SECRET_HBNEWS";
    }
    return secret;
  }

  public String getMipushSign() {
    String sign;
    if ("com.lordarex.hbnews".equals(getPackageName())) {
      sign = "YOUR_MIPUSH_SIGN_HBNEWS";
    } else if ("com.lordarex.hotnews".equals(getPackageName())) {
      sign = "YOUR_MIPUSH_SIGN_HOTNEWS";
    } else {
      sign = "YOUR_MIPUSH_SIGN_HBNEWS";
    }
    return sign;
  }

  public static MartianConfigSingleton getInstance() {
    return (MartianConfigSingleton) ConfigSingleton.getInstance();
  }

  /**
   * Returns 0 until remoteConfig exists.
   */
  public int getEnableVideoType() {
    return remoteConfig == null ? 0 : remoteConfig.getConfig().enableVideoType;
  }

  /**
   * Needs remote config, encouragement not hidden, the remote flag on, and at least five launches.
   */
  public boolean isRedpaperCardEnabled() {
    return remoteConfig != null && !isEncourageHidden() &&
        remoteConfig.getConfig().enableRedpaperCard && getRunTimes() >= 5;
  }

  public boolean isAppEnabled() {
    return remoteConfig == null ? true : remoteConfig.getConfig().enableApp();
  }

  /**
   * Always hidden on the Pure channel; on the BAE and OPPO channels it is hidden only while the
   * remote disableEncourage() is true and the launch count is at most five.
   */
  public boolean isEncourageHidden() {
    return pureChannel || (remoteConfig == null ? false :
        (((baeChannel || oppoChannel)
            && remoteConfig.getConfig().disableEncourage() && getRunTimes() <= 5)));
  }

  public long getNextNoticeTime() {
    return PreferenceUtil.get(this, NEXT_NOTICE_TIME_PREF, 0L);
  }

  public void setNextNoticeTime(long nextTime) {
    PreferenceUtil.put(this, NEXT_NOTICE_TIME_PREF, nextTime);
  }

  public boolean isDisabledFeature() {
    return false;
  }

  /**
   * Adds the server time offset to the device clock so the stored time follows server time, and
   * keeps it both in the field and in preferences.
   */
  public void updateLatestCoinsGrabTime() {
    latestCoinsGrabTime = System.currentTimeMillis() + MTHttpGetParams.diffServerTime;
    PreferenceUtil.put(this, LATEST_COINS_GRAB_TIME_PREF, System.currentTimeMillis() + MTHttpGetParams.diffServerTime);
  }

  public boolean isChattingGrabbing() {
    // isVip runs first and may write the VIP deadline as a side effect before the grabbing
    // preference is read.
    return isVip() && PreferenceUtil.get(this, CHATTING_GRABBING_PREF, false);
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivity = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network gives null, which is reported as unavailable.
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    return info != null ? info.isAvailable() : false;
  }

  public boolean isInitMission() {
    // Defaults to true until setInitMission stores false.
    return PreferenceUtil.get(MartianConfigSingleton.this, INIT_MISSION_PREF, true);
  }

  public void setInitMission(boolean init) {
    PreferenceUtil.put(MartianConfigSingleton.this, INIT_MISSION_PREF, init);
  }

  /**
   * 标记微信已分享
   */
  public void setWeixinShared(boolean shared) {
    PreferenceUtil.put(MartianConfigSingleton.this, WEIXIN_SHARED_PREF, shared);
  }

  /**
   * @return 微信是否已分享
   */
  public boolean isWeixinShared() {
    return PreferenceUtil.get(MartianConfigSingleton.this, WEIXIN_SHARED_PREF, false);
  }

  public void markWeixinShared(boolean shared) {
    // Writes the same key as setWeixinShared.
    PreferenceUtil.put(MartianConfigSingleton.this, WEIXIN_SHARED_PREF, shared);
  }

  public String getQrcodeShareLink() {
    return PreferenceUtil.getString(MartianConfigSingleton.this, QRCODE_SHARE_LINK_PREF);
  }

  public void setQrcodeShareLink(String link) {
    PreferenceUtil.put(MartianConfigSingleton.this, QRCODE_SHARE_LINK_PREF, link);
  }

  public int getGrabbedNumber() {
    return PreferenceUtil.get(MartianConfigSingleton.this, GRABBED_NUMBER_PREF, 0);
  }

  public String getRealname() {
    return PreferenceUtil.getString(MartianConfigSingleton.this, REALNAME_PREF);
  }

  public void setRealname(String realname) {
    PreferenceUtil.put(MartianConfigSingleton.this, REALNAME_PREF, realname);
  }

  public String getPhone() {
    return PreferenceUtil.getString(MartianConfigSingleton.this, PHONE_PREF);
  }

  public void setPhone(String phone) {
    PreferenceUtil.put(MartianConfigSingleton.this, PHONE_PREF, phone);
  }

  public boolean isAppRated() {
    return PreferenceUtil.get(MartianConfigSingleton.this, APP_RATING_PREF, false);
  }

  public void markAppRated() {
    PreferenceUtil.put(MartianConfigSingleton.this, APP_RATING_PREF, true);
  }

  /**
   * The share link comes from remote config, so this needs onCreate to have run.
   */
  public void shareToQq(Activity activity, String title, String message) {
    QQAPIInstance.getInstance().startQQShare(activity,
        title, message, remoteConfig.getConfig().shareLink,
        "https://mmbiz.qlogo.cn/mmbiz/IPClZDxPF3hIFIiat84GWhKiaBLdYB2TFJGiaQaDhYaOeibns6u61WgfobRmhibPxq2iaw59RLGUtveeMxVMrwUst6ZA/0?wx_fmt=png",
        new QqShareListener(this));
  }

  public void shareToQzone(Activity activity) {
    // The summary ends with the remote share link; the same link is also passed to the share as
    // its target.
    String summary = "【" + getString(R.string.app_name) + "】据说用此神器的人，红包抢到手软！！！" + " " +
        "猛击下载: " +
        getInstance().remoteConfig.getConfig().shareLink;
    ArrayList<String> imgArr = new ArrayList<String>();
    imgArr.add("http://t.cn/RGgBb3a");
    QQAPIInstance.getInstance().startQzoneShare(activity, "快来抢红包啦！", summary,
        remoteConfig.getConfig().shareLink, imgArr,
        new QzoneShareListener(this));
  }

  public void shareToWeixin(Activity activity, String message) {
    WeixinShareManager.getInstance().shareWebpage(message, message,
        remoteConfig.getConfig().shareLink,
        R.drawable.ic_launcher,
        new WeixinShareListener(this));
  }

  /**
   * The shared flag is set right after the share call returns, without waiting for the listener's
   * result.
   */
  public void shareToWeixinCircle(Activity activity, String message) {
    WeixinShareManager.getInstance().shareWebpage(message, message,
        remoteConfig.getConfig().shareLink,
        R.drawable.ic_launcher,
        new WeixinTimelineListener(this));
    markWeixinShared(true);
  }

  /**
   * Each red paper id has its own preference key, "rp_share_" plus the id, so for example id 42 is
   * kept under rp_share_42.
   */
  public boolean isRedpaperShared(long redpaperId) {
    return PreferenceUtil.get(this, "rp_share_" + redpaperId, false);
  }

  public void markRedpaperShared(long redpaperId) {
    PreferenceUtil.put(this, "rp_share_" + redpaperId, true);
  }

  public void shareRedpaperToWeixin(String title, String message, long redpaperId) {
    WeixinShareManager.getInstance().shareWebpage(title, message,
        remoteConfig.getConfig().shareLink,
        R.drawable.ic_launcher,
        new RedpaperShareListener(this, redpaperId));
  }

  public boolean isNoOpFeature() {
    return false;
  }

  /**
   * A deadline of -1 means none was ever stored; if the old state flag is true, a 92-day deadline
   * is written then and the user counts as VIP. Otherwise the user is VIP while now is before the
   * deadline, or while the state flag is true, whatever the deadline.
   */
  public boolean isVip() {
    boolean isVip = false;
    long dl = PreferenceUtil.get(this, VIP_DEADLINE_PREF, -1L);
    if (dl == -1 && PreferenceUtil.get(this, VIP_STATE_PREF, false)) {
      activateVip(92);
      isVip = true;
    } else {
      if (System.currentTimeMillis() < dl || PreferenceUtil.get(this, VIP_STATE_PREF, false)) {
        isVip = true;
      }
    }
    return isVip;
  }

  public void activateVip(int days) {
    PreferenceUtil.put(this, VIP_STATE_PREF, true);
    // days*24*3600 is computed in int before the multiplication by 1000L widens it, so it stays
    // exact up to about 24,855 days; 92 days gives 7,948,800 seconds, then 7,948,800,000 ms.
    PreferenceUtil.put(this, VIP_DEADLINE_PREF, System.currentTimeMillis() + days * 24 * 3600 * 1000L);
  }

  public boolean isPlayxianAvailable() {
    // limitedMode comes from the superclass and turns this off whatever the flag.
    return playxianFlag && !limitedMode;
  }

  public boolean isTaoxsPackage() {
    return getPackageName().equals("com.lordarex.redpaper.taoxs");
  }

  public boolean isForegroundNotification() {
    return PreferenceUtil.get(MartianConfigSingleton.this, FOREGROUND_NOTIFICATION_PREF, true);
  }

  public void setForegroundNotification(boolean show) {
    PreferenceUtil.put(MartianConfigSingleton.this, FOREGROUND_NOTIFICATION_PREF, show);
  }

  public boolean isHuaweiChannel() {
    return huaweiChannel;
  }

  public boolean shouldHideAds() {
    // && binds tighter than ||, so ads hide when playmy is not allowed, or when one of the three
    // listed channels has fewer launches than the remote enableAdsRuntimes.
    return !isVivoPlaymyAllowed() || (xiaomiChannel || vivoChannel || huaweiChannel)
        && getRunTimes() < remoteConfig.getConfig().enableAdsRuntimes;
  }

  public boolean isNewUserRestricted() {
    // True only during the first launch (launch count below 2) on the three listed channels.
    return (vivoChannel || huaweiChannel || xiaomiChannel) && getRunTimes() < 2;
  }

  public boolean isNewUserRestrictedOppo() {
    return (xiaomiChannel || oppoChannel || huaweiChannel) && getRunTimes() < 2;
  }

  public static boolean isJellyBeanOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  public void placeholder() {

  }

  /**
   * Linear scan that returns the first task whose filename matches; null when none matches.
   */
  public AppTask findTaskByFilename(String filename) {
    for (AppTask task : appTasks) {
      if (filename.equals(task.filename)) {
        return task;
      }
    }
    return null;
  }

  public AppTask findTaskByPackage(String packageName) {
    for (AppTask task : appTasks) {
      if (packageName.equals(task.packageName)) {
        return task;
      }
    }
    return null;
  }

  /**
   * Removes every matching task through the iterator, so removal during the loop does not throw
   * ConcurrentModificationException.
   */
  public void removeTaskByPackage(String packageName) {
    for (Iterator<AppTask> it = appTasks.iterator(); it.hasNext(); ) {
      AppTask task = it.next();
      if (packageName.equals(task.packageName)) {
        it.remove();
      }
    }
  }

  /**
   * Below 10 entries the task is just appended. From 10 on, a list above 100 is cleared, then
   * entries older than 10 minutes (600,000 ms since createdOn) are dropped before appending. For
   * example, 12 entries all created within the last minute stay, and the list grows to 13.
   */
  public void addTask(AppTask task) {
    if (appTasks.size() < 10) {
      appTasks.add(task);
    } else {
      if (appTasks.size() > 100) {
        appTasks.clear();
      }
      for (Iterator<AppTask> it = appTasks.iterator(); it.hasNext(); ) {
        AppTask t = it.next();
        if (System.currentTimeMillis() - t.createdOn > 10 * 60 * 1000) {
          it.remove();
        }
      }
      appTasks.add(task);
    }
  }


  /**
   * Same pruning rule as addTask: append freely below 10, clear above 100, otherwise drop entries
   * older than 10 minutes, then append.
   */
  public void addWebpageAds(WebpageAds webpageAds) {
    if (webpageAdsList.size() < 10) {
      webpageAdsList.add(webpageAds);
    } else {
      if (webpageAdsList.size() > 100) {
        webpageAdsList.clear();
      }
      for (Iterator<WebpageAds> it = webpageAdsList.iterator(); it.hasNext(); ) {
        WebpageAds t = it.next();
        if (System.currentTimeMillis() - t.createdOn > 10 * 60 * 1000) {
          it.remove();
        }
      }
      webpageAdsList.add(webpageAds);
    }
  }

  public boolean isRpLoggedIn() {
    return rpAuthManager != null && rpAuthManager.isLoggedIn();
  }

  public MartianRPAccount getRpAccount() {
    // Returns null when there is no login manager or it has no account.
    return rpAuthManager != null && rpAuthManager.getAccount() != null ?
        rpAuthManager.getAccount() : null;
  }

  public MartianRPUser getRpLoginInfo() {
    return rpAuthManager != null && rpAuthManager.getUser() != null ?
        rpAuthManager.getUser() : null;
  }

  /**
   * 距上次记录的时间超过闪屏重启间隔时，重新启动欢迎页。
   */
  public void restartIfSplashStale(MartianActivity activity) {
    // The delay from remote config is compared in milliseconds against the time since
    // lastActiveTime, which the superclass keeps.
    if (!isSplashRestartDisabled() &&
        System.currentTimeMillis() - lastActiveTime > remoteConfig.getConfig().splashRestartDelay) {
      activity.startActivity(MartianAppRestart.class);
    }
  }

  public String getSearchAppId() {
    return "YOUR_SEARCH_APP_ID";
  }

  /**
   * True while a task of the app has MainActivity at its root, i.e. the home screen is open.
   */
  public boolean isAppRunning() {
    // Returns false below Android M without asking the system.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.AppTask task : am.getAppTasks()) {
      // Only the root activity of each task is compared, so a task where MainActivity is higher in
      // the stack does not count.
      ComponentName base = task.getTaskInfo().baseActivity;
      if (base != null && MainActivity.class.getName().equals(base.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A flag set once by markOnce and kept in preferences, e.g. that the device is bound.
   */
  public boolean hasFlag(String key) {
    return PreferenceUtil.get(this, key, false);
  }

  /**
   * How many times key was counted by getCountPref so far, without counting, e.g. grab_redpaper.
   */
  public int getTaskCount(String key) {
    return PreferenceUtil.get(this, "count_pref_" + key, 0);
  }

  /**
   * Counts a use of key (kept in preferences) and returns the count including this one, e.g. the
   * taps on a mission card or the visits to the mission center.
   */
  public int getCountPref(String key) {
    // Read, increment and write are separate steps, so each call stores and returns one more than
    // before; the first call returns 1.
    int count = PreferenceUtil.get(this, "count_pref_" + key, 0) + 1;
    PreferenceUtil.put(this, "count_pref_" + key, count);
    return count;
  }

  /**
   * How far the user is into the earning guide: the times the account tab was shown, counted by
   * this call. The earn-guide row shows from level 2 on.
   */
  public int getEarnGuideLevel() {
    return getCountPref(GUIDE_SETTING_POSITION_KEY);
  }

  /** Reports the event key alone to the stats tracker, e.g. "PLAYMY". */
  public void logEvent(String event) {
    com.lordarex.hbnews.dialog.StatsTracker.reportSimpleEvent(this, event);
  }

  /**
   * Whether an app-wall task finishes by itself once a sub-task was finished, without a tap.
   */
  public static boolean shouldAutoFinish() {
    return true;
  }

  public void markOnce(String key) {
    PreferenceUtil.put(this, key, true);
  }

  /**
   * The three key getters below give hotnews one shared key, while hbnews and every other package
   * get three distinct keys.
   */
  public String getLyadAppId() {
    String appId;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      appId = "YOUR_LYAD_APP_ID_HBNEWS";
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      appId = "YOUR_LYAD_APP_ID_HOTNEWS";
    } else {
      appId = "YOUR_LYAD_APP_ID_HBNEWS";
    }
    return appId;
  }

  public String getLyadPrimaryKey() {
    String key;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      key = "YOUR_LYAD_KEY1_HBNEWS";
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      key = "YOUR_LYAD_KEY_HOTNEWS";
    } else {
      key = "YOUR_LYAD_KEY1_HBNEWS";
    }
    return key;
  }

  public String getLyadSecondaryKey() {
    String key;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      key = "YOUR_LYAD_KEY2_HBNEWS";
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      key = "YOUR_LYAD_KEY_HOTNEWS";
    } else {
      key = "YOUR_LYAD_KEY2_HBNEWS";
    }
    return key;
  }

  public String getLyadTertiaryKey() {
    String key;
    if (getPackageName().equals("com.lordarex.hbnews")) {
      key = "YOUR_LYAD_KEY3_HBNEWS";
    } else if (getPackageName().equals("com.lordarex.hotnews")) {
      key = "YOUR_LYAD_KEY_HOTNEWS";
    } else {
      key = "YOUR_LYAD_KEY3_HBNEWS";
    }
    return key;
  }

  public int getWithdrawMethod() {
    // Defaults to 4 when no method was stored.
    return PreferenceUtil.get(this, WITHDRAW_METHOD_PREF,
        4);
  }

  public void setWithdrawMethod(int withdrawMethod) {
    PreferenceUtil.put(this, WITHDRAW_METHOD_PREF, withdrawMethod);
  }

  /**
   * A new value of 0 falls back to the older boolean key: true maps to 2 and false to 0. If
   * reading the old key throws, v stays 0.
   */
  public int getWithdrawVip() {
    int v = PreferenceUtil.get(this, WITHDRAW_VIP_NEW_PREF, 0);
    if (v == 0) {
      try {
        v = PreferenceUtil.get(this, WITHDRAW_VIP_PREF, false) ? 2 : 0;
      } catch (Exception e) {
        // 读取旧配置失败时沿用新配置的值
      }
    }
    return v;
  }

  public void setWithdrawVip(int withdrawVip) {
    // Refuses to lower 2 to 1. Storing 0 is allowed, but getWithdrawVip then falls back to the old
    // boolean key, which may still give 2.
    if (withdrawVip == 1 && getWithdrawVip() == 2) {
      return;
    }
    PreferenceUtil.put(this, WITHDRAW_VIP_NEW_PREF, withdrawVip);
  }

  public boolean isNewsVip() {
    return PreferenceUtil.get(this, NEWS_VIP_PREF, false);
  }

  public void setNewsVip(boolean checked) {
    PreferenceUtil.put(this, NEWS_VIP_PREF, checked);
  }

  public boolean isVideoVip() {
    return PreferenceUtil.get(this, VIDEO_VIP_PREF, false);
  }


  public void setVideoVip(boolean checked) {
    PreferenceUtil.put(this, VIDEO_VIP_PREF, checked);
  }

  public boolean isCheckedInToday() {
    // -1 marks no check-in, either never set or reset by clearCheckIn.
    long lastCheckInMillis = PreferenceUtil.get(this, CHECKIN_STATUS_PREF, -1L);
    if (lastCheckInMillis != -1 && isSameDay(lastCheckInMillis)) {
      return true;
    }
    return false;
  }

  public void markCheckedIn() {
    // Stores the time from TimeUtil.getCurrentTime(), which isCheckedInToday compares by calendar
    // day.
    PreferenceUtil.put(this, CHECKIN_STATUS_PREF, TimeUtil.getCurrentTime());
  }

  public void clearCheckIn() {
    PreferenceUtil.put(this, CHECKIN_STATUS_PREF, -1L);
  }

  /**
   * Compares year, month and day of the given time and of now, both in the Asia/Shanghai zone. For
   * example, 23:50 and 00:10 the next morning there are different days, even though they are 20
   * minutes apart.
   */
  public static boolean isSameDay(long time) {
    Time today = new Time("Asia/Shanghai");
    // One Time object is reused, so the stored date is copied into the three locals before it is
    // reset to now.
    today.set(time);
    int tY = today.year;
    int tM = today.month;
    int tD = today.monthDay;

    today.set(System.currentTimeMillis());
    return tY == today.year && tM == today.month && tD == today.monthDay;
  }

  /**
   * Needs the singleton created and remoteConfig set, since the search mission is added only when
   * the remote search SDK flag is on; the order added is the order returned.
   */
  public static List<MissionItem> getDefaultMissions() {
    List<MissionItem> missions = new ArrayList<>();
    missions.add(new MissionItem(MISSION_INVITE_FRIEND,
        "邀请好友", "+1000元", "每邀请1名好友即可获得高额现金和金币奖励," +
        "好友阅读文章还会向您进贡双倍金币,首次邀请送8元+6000金币", "立即邀请",
        R.drawable.martian_icon_person_balance, false
    ));
    missions.add(new MissionItem(MISSION_READ_NEWS,
        "阅读资讯", "+10金币/篇", "阅读每篇资讯可获得10金币," +
        "每天阅读资讯可获得大量金币", "立即阅读",
        R.drawable.martian_icon_person_gold, false
    ));
    missions.add(new MissionItem(MISSION_WATCH_VIDEO,
        "观看视频", "+200金币/天", "观看每个视频会根据视频时间" +
        "长短获得奖励,每天观看视频可获得大量金币", "立即观看",
        R.drawable.martian_icon_person_gold, false
    ));
    missions.add(new MissionItem(MISSION_GRAB_FRIEND_REDPAPER,
        "偷好友红包", "+10000金币", "每邀请一位好友获得一个红包卡," +
        "红包卡每隔一段时间产生红包,拆红包可以获得大量现金和金币,好友越多红包越多",
        "立即前往", R.drawable.martian_icon_person_balance, false
    ));
    if (MartianConfigSingleton.getInstance().isSearchSdkEnabled()) {
      missions.add(new MissionItem(MISSION_NEWS_SEARCH,
          "新闻搜索赚金币", "+200金币/天", "每次完成一轮搜索任务," +
          "即可获得对应的金币奖励,快来搜索感兴趣的新闻吧",
          "立即前往", R.drawable.martian_icon_person_gold, false
      ));
    }
    missions.add(new MissionItem(MISSION_SHARE_NEWS,
        "分享资讯", "+10金币/篇", "每次阅读完资讯后分享到朋友" +
        "圈可获得10金币", "立即前往",
        R.drawable.martian_icon_person_gold, false
    ));
    missions.add(new MissionItem(MISSION_SHOW_INCOME,
        "晒收入", "+10金币/次", "每次晒收入可获得10金币,每天限量一次",
        "立即前往", R.drawable.martian_icon_person_gold, false
    ));
    return missions;
  }

  public static List<MissionItem> getExtraMissions() {
    List<MissionItem> missions = new ArrayList<>();
    if (MartianConfigSingleton.getInstance().isSearchSdkEnabled()) {
      missions.add(new MissionItem(MISSION_NEWS_SEARCH_REWARD,
          "新闻搜索赚金币", "+200金币/天", "每次完成一轮搜索任务," +
          "即可获得对应的金币奖励,快来搜索感兴趣的新闻吧",
          "立即前往", R.drawable.martian_icon_person_gold, false
      ));
    }

    // The Alipay mission needs a non-empty remote password, and the novel mission a non-empty
    // remote URL; only these two pass true as the last MissionItem argument.
    if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getAlipayPassword())) {
      missions.add(new MissionItem(MISSION_ALIPAY_REDPAPER,
          "领支付宝红包，每天一次", "+0-99元", "点击进入支付宝自动弹出可领取的现" +
          "金红包，每天限领一次", "领取红包",
          R.drawable.martian_icon_person_balance, true
      ));
    }

    if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getTtbookUrl())) {
      missions.add(new MissionItem(MISSION_READ_NOVEL,
          "看小说赚钱", "+100元", "红包头条用户专属福利，看小说能赚钱", "立即领取",
          R.drawable.martian_icon_person_balance, true
      ));
    }

    // isYouRiceEnabled in turn needs a login, ads not hidden, and the remote flag.
    if (MartianConfigSingleton.getInstance().isYouRiceEnabled()) {
      missions.add(new MissionItem(MISSION_PLAY_APP,
          "玩应用赚金币", "+1000000金币", "试用指定应用，完成任务即可获得高额金币奖励！",
          "立即前往", R.drawable.martian_icon_person_gold, false
      ));
    }

    // This mission is always added, so the extra list is never empty.
    missions.add(new MissionItem(MISSION_HOT_NEWS_24H,
        "24小时热文", "+100金币/天", "阅读每篇推送资讯可获得10金币," +
        "每天阅读资讯可获得大量金币", "立即前往",
        R.drawable.martian_icon_person_gold, false
    ));
    return missions;
  }

  public boolean isVivoPlaymyDone() {
    // A stored mark counts only while the remote eablePlaymy flag is on.
    if (remoteConfig.getConfig().eablePlaymy) {
      return PreferenceUtil.get(this, VIVO_PLAYMY_PREF, false);
    }
    return false;
  }

  public void markVivoPlaymy() {
    PreferenceUtil.put(this, VIVO_PLAYMY_PREF, true);
  }

  public boolean isPlaymyEligible() {
    // Special or Push channels with the remote flag on are always eligible. Otherwise VIVO users
    // need a login, more than two launches and the VIVO flag, or an earlier stored mark. Other
    // channels need a login, more than two launches and the general flag.
    if (!isSpecialChannel() || !remoteConfig.getConfig().eablePlaymy) {
      if (vivoChannel) {
        if (rpAuthManager != null && rpAuthManager.isLoggedIn()
            && getRunTimes() > 2 && remoteConfig.getConfig().enableVivoPlaymy) {
          if (!vivoPlaymyGranted) {
            vivoPlaymyGranted = true;
            // Storing the mark also makes isVivoPlaymyAllowed return true from then on.
            markVivoPlaymy();
          }
          return true;
        } else if (isVivoPlaymyDone()) {
          return true;
        }
        return false;
      }
      return rpAuthManager != null && rpAuthManager.isLoggedIn()
          && getRunTimes() > 2 && remoteConfig.getConfig().eablePlaymy;
    }
    return true;
  }

  public boolean isPlayxianEnabled() {
    return rpAuthManager != null && rpAuthManager.isLoggedIn()
        && getRunTimes() > 2 && remoteConfig.getConfig().eablePlayxian;
  }

  public boolean isYouRiceEnabled() {
    return rpAuthManager != null && rpAuthManager.isLoggedIn()
        && !shouldHideAds() && remoteConfig.getConfig().enableYouRice;
  }

  public boolean isWeixinFansEnabled() {
    return rpAuthManager != null && rpAuthManager.isLoggedIn()
        && !shouldHideAds() && !isNewUserRestricted()
        && remoteConfig.getConfig().enableWeixinFans;
  }

  public int getAlipayMoney() {
    return remoteConfig.getConfig().alipayMoney;
  }

  public int getAlipayWithdrawMoney() {
    return remoteConfig.getConfig().alipayWithdrawMoney;
  }

  public String getAlipaySdkUrl() {
    return remoteConfig.getConfig().alipaySdkUrl;
  }

  public String getAlipayPassword() {
    return remoteConfig.getConfig().alipayPassword;
  }

  public int getDefaultAlipayValue() {
    return getAlipayWithdrawMoney();
  }

  public boolean isAlipayInstalled() {
    // When the remote config does not ask for a reinstall, Alipay counts as installed without
    // checking the stored mark.
    if (!remoteConfig.getConfig().needAlipayReinstall) {
      return true;
    }
    return PreferenceUtil.get(this, MartianConfigSingleton.ALIPAY_INSTALL_PREF_KEY, false);
  }

  public void markAlipayInstalled() {
    PreferenceUtil.put(this, MartianConfigSingleton.ALIPAY_INSTALL_PREF_KEY, true);
  }

  public boolean isSearchSdkEnabled() {
    return remoteConfig.getConfig().enableSearchSdk;
  }

  public boolean isWeixinWithdrawEnabled() {
    // Needs only a login manager object, not a logged-in user, plus the remote flag.
    return rpAuthManager != null && remoteConfig.getConfig().enableWeixinWithdraw;
  }

  public boolean isMasterEnabled() {
    return remoteConfig.getConfig().enableMaster;
  }


  public boolean isVivoAppsEnabled() {
    // Channels other than VIVO always get apps; VIVO depends on the remote flag.
    return !vivoChannel || remoteConfig.getConfig().enableAppsVivo;
  }

  public boolean isBlackDeviceCheckDue() {
    int runTimes = PreferenceUtil.get(this, BLACK_DEVICE_CHECK_RUN_TIMES_PREF, 0);
    // A stored 0 means never checked, so a check is due. Otherwise it is due after more than 10
    // launches: stored 5 and now 16 gives 11, due; at 15 it is not.
    return runTimes == 0 || getRunTimes() - runTimes > 10;
  }

  public void markBlackDeviceCheck() {
    // Stores the current launch count for isBlackDeviceCheckDue to measure from.
    PreferenceUtil.put(this, BLACK_DEVICE_CHECK_RUN_TIMES_PREF, getRunTimes());
  }

  public String getInitImei() {
    return PreferenceUtil.getString(this, INIT_IMEI_PREF_KEY);
  }

  public void setInitImei(String imei) {
    PreferenceUtil.put(this, INIT_IMEI_PREF_KEY, imei);
  }

  public String getTtbookUrl() {
    return remoteConfig.getConfig().ttbookUrl;
  }

  public String getPrefValue(String key) {
    return PreferenceUtil.getString(this, key);
  }

  /**
   * The preference holds ids joined by commas. Counting commas gives the number of ids minus one,
   * so two or more commas means three or more ids, and the oldest one is dropped before appending.
   * For example, "a,b,c" plus "d" becomes "b,c,d", while "a,b" plus "d" becomes "a,b,d".
   */
  public void appendVideoId(String key, String videoId) {
    // An empty id leaves the stored list unchanged.
    if (StringUtils.isEmpty(videoId)) return;
    String originIds = getPrefValue(key);
    if (!StringUtils.isEmpty(originIds)) {
      int end = 0;
      int cnt = 0;
      while (true) {
        int i = originIds.indexOf(',', end);
        if (i == -1) break;
        end = i + 1;
        cnt++;
      }
      // 最多保留最近的三个id
      if (cnt >= 2) {
        end = originIds.indexOf(',');
        originIds = originIds.substring(end + 1, originIds.length());
      }
      // With an empty stored list, the new id alone is written, with no leading comma.
      videoId = originIds + "," + videoId;
    }
    LogUtil.log("videoId", videoId);
    PreferenceUtil.put(this, key, videoId);
  }
}
