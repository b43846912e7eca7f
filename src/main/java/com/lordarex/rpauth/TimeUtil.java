package com.lordarex.rpauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lordarex.libcomm.listener.ResultListener;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.response.MartianRPUser;

/**
 * The RP login manager: the concrete RPAuth, created once by {@link #init} at application start.
 * It keeps the logged-in user (a MartianRPUser, as the login requests return it) in memory and
 * as JSON in the private preferences file "rpauth" under the key "rpauth_user", so the login
 * survives a restart; clearAuth removes it. The wallet (MartianRPAccount) is kept by RPAuth.
 *
 * The static helpers are the server-clock and share-text helpers the screens use: server times
 * (deadlines, grab times) are compared with the device clock shifted by
 * MTHttpGetParams.diffServerTime (server clock minus device clock).
 */
public class TimeUtil extends RPAuth {
  private static final String PREFS_NAME = "rpauth";
  private static final String PREF_USER = "rpauth_user";

  /** The uid a debug build switches the stored user to (ProfileUidLongClickListener). */
  private static final long DEBUG_UID = 10000L;

  private final Gson gson = new Gson();
  private MartianRPUser user;
  private boolean authenticating = false;
  private ResultListener<AuthInfo> authListener;

  private TimeUtil(Context context) {
    super(context);
    user = loadUser();
  }

  /**
   * Creates the manager and makes it RPAuth's instance. Called from the Application's onCreate.
   */
  public static void init(Context context) {
    instance = new TimeUtil(context.getApplicationContext());
  }

  public static TimeUtil getInstance() {
    return (TimeUtil) instance;
  }

  private SharedPreferences prefs() {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  private MartianRPUser loadUser() {
    String json = prefs().getString(PREF_USER, null);
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      return gson.fromJson(json, MartianRPUser.class);
    } catch (JsonParseException e) {
      return null;
    }
  }

  /**
   * Stores the login. A plain AuthInfo is kept as a MartianRPUser with the same uid, token and
   * header. A pending requestAuth listener gets the new login. Null clears the login.
   */
  @Override
  public void setAuthInfo(AuthInfo info) {
    if (info == null) {
      clearAuth();
      return;
    }
    String json = gson.toJson(info);
    user = gson.fromJson(json, MartianRPUser.class);
    prefs().edit().putString(PREF_USER, json).apply();
    if (authenticating) {
      authenticating = false;
      ResultListener<AuthInfo> listener = authListener;
      authListener = null;
      if (listener != null) {
        listener.onResult(user);
      }
    }
  }

  /**
   * The stored user, or null when nobody has logged in.
   */
  @Override
  public MartianRPUser getAuthInfo() {
    return user;
  }

  public MartianRPUser getUser() {
    return user;
  }

  /**
   * Logged in when a user with both a uid and a token is stored.
   */
  @Override
  public boolean isLoggedIn() {
    return user != null && user.getUid() != null && !TextUtils.isEmpty(user.getToken());
  }

  /**
   * True between requestAuth and the login it waits for.
   */
  @Override
  public boolean isAuthenticating() {
    return authenticating;
  }

  @Override
  public void clearAuth() {
    user = null;
    authenticating = false;
    authListener = null;
    prefs().edit().remove(PREF_USER).apply();
  }

  /**
   * Reports the stored login to the listener at once when there is one. Otherwise the manager
   * waits (isAuthenticating is true) until a login screen the caller opened stores one through
   * setAuthInfo, and the listener receives that. The phone and gender arguments are not used.
   */
  @Override
  public void requestAuth(MartianActivity activity, String phone, Character gender,
      ResultListener<AuthInfo> listener) {
    if (isLoggedIn()) {
      if (listener != null) {
        listener.onResult(user);
      }
      return;
    }
    authenticating = true;
    authListener = listener;
  }

  // ----- server clock -----

  /**
   * Now on the server's clock, in ms.
   */
  public static long getCurrentTime() {
    return System.currentTimeMillis() + MTHttpGetParams.diffServerTime;
  }

  /**
   * Whether a server time (deadline, next grab time) has been reached.
   */
  public static boolean hasPassed(long serverTime) {
    return serverTime <= getCurrentTime();
  }

  /**
   * The device-clock moment of a server time, which is what a countdown view counts down to.
   */
  public static long toCountdown(long serverTime) {
    return serverTime - MTHttpGetParams.diffServerTime;
  }

  // ----- texts -----

  /**
   * A nickname shown in public tickers: its first character followed by "**".
   */
  public static String formatNickname(String nickname) {
    if (TextUtils.isEmpty(nickname)) {
      return nickname;
    }
    return nickname.substring(0, 1) + "**";
  }

  public static String getShareTitle() {
    return "看新闻领现金红包，我已经领到钱了！";
  }

  public static String getShareDesc() {
    return "每天看新闻、抢红包都能赚零花钱，现金秒提到微信和支付宝，快来和我一起抢！";
  }

  /**
   * Text that goes with a shared income image.
   */
  public static String getShareText() {
    return "看新闻也能赚钱，我的收入截图在这里，快来和我一起领现金红包！";
  }

  public static long getUid() {
    return DEBUG_UID;
  }
}
