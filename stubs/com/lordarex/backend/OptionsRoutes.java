// Part of the backend replacement (see BackendServer): the remote options file the app fetches
// at start (hbnews config/ConfigLoader, R.string.options_url ".../hbnews/options.json"). A plain
// JSON object (no envelope) with every field of the app's WXOptions. The values are the app's own
// defaults, except that download, share and page links point to this server's example host, and
// alipayWithdrawMoney is what the Alipay mission pays (MissionRoutes), since 0 hides that mission,
// and alipayPassword is a red-packet code, since an empty one hides its row and mission.
package com.lordarex.backend;

import java.util.Map;

public class OptionsRoutes implements Routes {

    @Override
    public void register(BackendServer s) {
        s.onPlain("hbnews/options.json", new Handler() {
            @Override
            public Object handle(Request r) {
                return options();
            }
        });
    }

    /** The options object: WXOptions field name to value. */
    static Map<String, Object> options() {
        return BackendServer.map(
                "forceShare", true,
                "vipCoins", 88,
                "vipCoins_half", 58,
                "enableApps1", false,
                "enableApps2", false,
                "enableApps7", true,
                "enableApps8", false,
                "enableApps9", false,
                "enableApps10", false,
                "enableApps11", false,
                "enableApps12", false,
                "enableApps16", false,
                "enableApps17", false,
                "enableApps18", false,
                "enableApps20", false,
                "enableApps21", false,
                "enableApps22", false,
                "enableApps23", false,
                "enableAppsVivo", false,
                "enableAppsTuia", false,
                "enableXiaoziHotnewsSdk", false,
                "enableWeixinPay", true,
                "enableVIP2", false,
                "enableApps", false,
                "enableVIP3", false,
                "enableInviteLink", false,
                "enableInviteLink1", false,
                "enableInviteLink2", true,
                "enableInviteLink3", true,
                "eablePlaymy", true,
                "enableVivoPlaymy", true,
                "eablePlayxian", true,
                "enableWeixinFans", true,
                "enableYouRice", true,
                "needAlipayReinstall", true,
                "videoAdsBonus", 20,
                "alipayWithdrawMoney", MissionRoutes.ALIPAY_MISSION_MONEY,
                "alipaySdkUrl", "http://api.example/hbnews/alipay.apk",
                "alipayPassword", "支付宝红包口令 52013140",
                "enableAdsRuntimes", 2,
                "videoBonusCount", 10,
                "enableWeixinWithdraw", true,
                "enableSearchSdk", true,
                "enableMaster", true,
                "disableEncourage", true,
                "disableEncourage1", true,
                "disableEncourage2", true,
                "disableEncourage3", true,
                "disableEncourage4", true,
                "disableEncourage5", true,
                "disableHotnewsEncourage1", true,
                "disableEncourage8", true,
                "enableVideo", true,
                "enableVideoType", 3,
                "enableRedpaperCard", true,
                "enableTuiaShare", true,
                "gdtSplashPercent", 100,
                "toutiaoSplashPercent", 0,
                "gdtSplashProxyPercent", 0,
                "feedadsProxyPercent", 0,
                "feedadsGDTPercent", 0,
                "smallImageFeedadsProxyPercent", 0,
                "threeImageFeedadsProxyPercent", 0,
                "feedadsGDTCustomPercent", 0,
                "feedadsToutiaoPercent", 20,
                "feedadsXiaoMiPercent", 0,
                "shareLink", "http://api.example/hbnews/download.html?pkgname=com.lordarex.hbnews",
                "ttbookUrl", "",
                "qihuDownloadUrl", "http://api.example/hbnews/safe.apk",
                "alipayDownloadUrl", "http://api.example/hbnews/alipay.apk",
                "alipayMoney", 8,
                "alipayActivityUrl", "http://api.example/hbnews/alipay_redpaper.html",
                "wxRedpaperKey", "[微信红包]",
                "qqRedpaperKey", "[QQ红包]",
                "momoRedpaperNotificationKey", "",
                "gdtAppId", "YOUR_GDT_APP_ID",
                "gdtSplashId", "YOUR_GDT_SPLASH_ID",
                "gdtNativeId", "YOUR_GDT_NATIVE_ID",
                "gdtInterteristalId", "YOUR_GDT_INTERSTITIAL_ID",
                "liveUrl", "http://api.example/hbnews/live.html",
                "videoUrl", "http://api.example/hbnews/video.html",
                "videoPageUrl", "javascript: (function () { var elem = document.getElementById('vjs_video_3_html5_api'); window.VideoLinkGetter.onVideoUrlReceived(elem ? elem.src : '');}())",
                "wxInviteDomain", "invite.example",
                "phoneInviteDomain", "phone-invite.example",
                "wxAppid", "YOUR_WX_APP_ID",
                "mpAppid", "YOUR_MP_APP_ID",
                "splashRestartDelay", 60000,
                "enableVideoLYAds", true,
                "videoLYAdsPosterPercent", 50);
    }
}
