/*
 * Holds the app's remotely configurable options (feature switches, ad percentages, URLs and ids),
 * each starting at an in-code default. ConfigLoader fills an instance from fetched or saved JSON
 * and hands it to remoteConfig. The methods build share and invite links from shareLink, the
 * invite domains and the logged-in user's uid, reading login state from MartianConfigSingleton at
 * call time. Three switches are exposed under method names that differ from the fields they read.
 */
package com.lordarex.hbnews.data;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.common.ConfigSingleton;

import java.net.URLEncoder;

public class WXOptions {

  public boolean forceShare = true;

  public int vipCoins = 88;
  public int vipCoins_half = 58;
  public boolean enableApps1 = false;
  public boolean enableApps2 = false;
  public boolean enableApps7 = true;
  public boolean enableApps8 = false;
  public boolean enableApps9 = false;
  public boolean enableApps10 = false;
  public boolean enableApps11 = false;
  public boolean enableApps12 = false;
  public boolean enableApps16 = false;
  public boolean enableApps17 = false;
  public boolean enableApps18 = false;
  public boolean enableApps20 = false;
  public boolean enableApps21 = false;
  public boolean enableApps22 = false;
  public boolean enableApps23 = false;
  public boolean enableAppsVivo = false;
  public boolean enableAppsTuia = false;
  public boolean enableXiaoziHotnewsSdk = false;
  public boolean enableWeixinPay = true;
  /**
   * ConfigLoader sets this to true after loading whenever the stored VIP2 flag is on, so a false
   * value from the server alone cannot turn it off.
   */
  public boolean enableVIP2 = false;
  public boolean enableApps = false;
  public boolean enableVIP3 = false;
  public boolean enableInviteLink = false;
  public boolean enableInviteLink1 = false;
  public boolean enableInviteLink2 = true;
  public boolean enableInviteLink3 = true;
  public boolean eablePlaymy = true;
  public boolean enableVivoPlaymy = true;
  public boolean eablePlayxian = true;
  public boolean enableWeixinFans = true;
  public boolean enableYouRice = true;
  public boolean needAlipayReinstall = true;

  public int videoAdsBonus = 20;
  public int alipayWithdrawMoney = 0;
  public String alipaySdkUrl = "http://openbox.mobilem.360.cn/index/d/sid/1939";
  public String alipayPassword = "";
  public int enableAdsRuntimes = 2;
  public int videoBonusCount = 10;
  public boolean enableWeixinWithdraw = true;
  public boolean enableSearchSdk = true;
  public boolean enableMaster = true;
  public boolean disableEncourage = true;
  public boolean disableEncourage1 = true;
  public boolean disableEncourage2 = true;
  public boolean disableEncourage3 = true;
  public boolean disableEncourage4 = true;
  public boolean disableEncourage5 = true;
  public boolean disableHotnewsEncourage1 = true;
  public boolean disableEncourage8 = true;
  public boolean enableVideo = true;
  public int enableVideoType = 3;
  public boolean enableRedpaperCard = true;
  public boolean enableTuiaShare = true;

  public int gdtSplashPercent = 100;
  public int toutiaoSplashPercent = 0;
  public int gdtSplashProxyPercent = 0;

  public int feedadsProxyPercent = 0;

  public int feedadsGDTPercent = 0;

  public int smallImageFeedadsProxyPercent = 0;

  public int threeImageFeedadsProxyPercent = 0;

  public int feedadsGDTCustomPercent = 0;

  public int feedadsToutiaoPercent = 20;

  public int feedadsXiaoMiPercent = 0;

  public String shareLink = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lordarex.hbnews";
  public String ttbookUrl = "";

  public String qihuDownloadUrl = "http://shouji.360.cn/360safe/101000386/360MobileSafe.apk";
  public String alipayDownloadUrl = "http://openbox.mobilem.360.cn/index/d/sid/1939";
  public int alipayMoney = 8;
  public String alipayActivityUrl = "https://render.alipay.com/p/f/jfxb4alj/pages/receive-redpacket/index.html?shareUserId=YOUR_SHARE_USER_ID&sceneCode=KF_TIXIAN88&shareChannel=QRCode&sharedUserId=&partnerId=YOUR_PARTNER_ID";
  public String wxRedpaperKey = "[微信红包]";
  public String qqRedpaperKey = "[QQ红包]";
  public String momoRedpaperNotificationKey = "";

  public String gdtAppId = "YOUR_GDT_APP_ID";
  public String gdtSplashId = "YOUR_GDT_SPLASH_ID";
  public String gdtNativeId = "YOUR_GDT_NATIVE_ID";
  public String gdtInterteristalId = "YOUR_GDT_INTERSTITIAL_ID";
  public String liveUrl = "http://m.ixigua.com/?channel=video_new#channel=video_new";

  public String videoUrl = "https://m.ixigua.com/?channel=video_new#channel=video_new";
  /**
   * JavaScript snippet that reads the src of one page element and passes it to
   * window.VideoLinkGetter.onVideoUrlReceived, or passes an empty string when the element is
   * absent.
   */
  public String videoPageUrl = "javascript: (function () { var elem = document.getElementById('vjs_video_3_html5_api'); window.VideoLinkGetter.onVideoUrlReceived(elem ? elem.src : '');}())";

  public String wxInviteDomain = "invite.example";
  public String phoneInviteDomain = "phone-invite.example";
  public String wxAppid = "YOUR_WX_APP_ID";
  public String mpAppid = "YOUR_MP_APP_ID";

  public int splashRestartDelay = 60000;


  public boolean enableVideoLYAds = true;
  public int videoLYAdsPosterPercent = 50;

  /**
   * Appends "&uid=", so shareLink must already carry a query string. For uid 123 the default gives
   * "...?pkgname=com.lordarex.hbnews&uid=123". When logged out, shareLink is returned unchanged.
   */
  public String getShareLink() {
    if (MartianConfigSingleton
        .getInstance().isRpLoggedIn()) {
      return shareLink + "&uid=" + MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
    }
    return shareLink;
  }

  /**
   * Builds a WeChat OAuth authorize URL whose redirect_uri points at the invite callback host and
   * carries the app key, app id, channel, a fixed 0 segment and the user's uid in its path. When
   * logged out, or with enableInviteLink3 false, it returns the bare shareLink without a uid.
   */
  public String getInviteShareLink() {

    if (!MartianConfigSingleton
        .getInstance().isRpLoggedIn()
        || !enableInviteLink()) {
      return shareLink;
    }
    String appId = mpAppid;
    String inviteLinkUrl = "http://" + wxInviteDomain + "/callback/";
    // Test builds use the test host and the test app id.
    if (ConfigSingleton.testMode) {
      inviteLinkUrl = "http://test" + wxInviteDomain + "/callback/";
      appId = "YOUR_TEST_MP_APP_ID";
    }
    // The whole redirect path, including its package_name query, is encoded as one value, so its
    // "/", "?" and "=" become percent escapes and stay inside redirect_uri instead of splitting
    // the outer query. appId appears both as the appid parameter and as a path segment, so test
    // mode changes both.
    return "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
        + appId
        + "&redirect_uri="
        + URLEncoder.encode(inviteLinkUrl
        + MartianConfigSingleton.getInstance().getAppConfig().appKey
        + "/" + appId + "/"
        + MartianConfigSingleton.getInstance().getAppChannel() + "/0"
        + "/" + MartianConfigSingleton.getInstance().rpAuthManager
        .getUser().getUid()
        + "/invite_wx_register.do?package_name="
        + MartianConfigSingleton.getInstance()
        .getPackageName())
        + "&response_type=code&scope=snsapi_userinfo"
        + "&state=STATE#wechat_redirect";
  }

  public String getPhoneInviteShareLink() {
    if (!MartianConfigSingleton
        .getInstance().isRpLoggedIn()
        || !enableInviteLink()) {
      return shareLink;
    }
    return "http://news." + phoneInviteDomain + "/hbnews/invite.html?uid="
        + MartianConfigSingleton.getInstance().rpAuthManager
        .getUser().getUid()
        + "&package_name="
        + MartianConfigSingleton.getInstance().getPackageName();
  }

  /**
   * Reports enableAppsTuia, not enableApps; none of the other enableApps flags are consulted here.
   */
  public boolean enableApp() {
    return enableAppsTuia;
  }

  /**
   * Reads only enableInviteLink3, so the other enableInviteLink fields have no effect on the two
   * invite links above.
   */
  public boolean enableInviteLink() {
    return enableInviteLink3;
  }

  /**
   * Reads only disableHotnewsEncourage1, not the disableEncourage field of the same name.
   */
  public boolean disableEncourage() {
    return disableHotnewsEncourage1;
  }

}
