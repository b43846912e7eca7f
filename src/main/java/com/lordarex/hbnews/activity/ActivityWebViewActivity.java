/*
 * A web page screen built on a base WebViewActivity that adds a share button and a JavaScript
 * bridge. The static open methods pack the page URL and flags into a bundle and start this
 * activity. openWithShare also writes uid, token and appid cookies for the page's cookie domain
 * before launching. onCreate reads the share settings from saved state or intent extras, and
 * onSaveInstanceState writes them back under the same keys. The page calls shareClick or
 * loginClick through the bridge. After a successful login result, syncCookies rewrites the cookies
 * from stored login info and reloads the page.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.maritan.util.StringUtil;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.SharePopup;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.ta.utdid2.android.utils.StringUtils;

public class ActivityWebViewActivity extends WebViewActivity {

  String shareUrl;
  String shareImageUrl;
  private boolean shareable = false;
  ImageView shareButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Saved state takes precedence over the launch extras, so share settings survive recreation. A
    // missing shareable key reads as true.
    if (savedInstanceState != null){
      shareUrl = savedInstanceState.getString("INTENT_WEBVIEW_SHARE_URL");
      shareImageUrl = savedInstanceState.getString("INTENT_SHARE_IMAGE_URL");
      shareable = savedInstanceState.getBoolean("INTENT_SHAREABLE", true);
    } else {
      shareUrl = getStringExtra("INTENT_WEBVIEW_SHARE_URL");
      shareImageUrl = getStringExtra("INTENT_SHARE_IMAGE_URL");
      shareable = getBooleanExtra("INTENT_SHAREABLE", true);
    }


    shareButton = (ImageView) findViewById(R.id.share);
    // The button is only switched to visible when sharing is allowed and an image URL exists. The
    // click listener is attached either way.
    if (shareable && !StringUtils.isEmpty(shareImageUrl)){
      shareButton.setImageResource(R.drawable.martian_hb_normal_news_invite);
      shareButton.setVisibility(View.VISIBLE);
    }
    shareButton.setOnClickListener(new ShareClickListener(this));

    WebJsInterface webJsInterface =  new WebJsInterface();
    // The bridge is registered under its own toString(), which returns "android", so page scripts
    // reach it as window.android.
    webView.addJavascriptInterface(webJsInterface, webJsInterface.toString());
  }

  public void onBackClick(View unusedView) {
    finish();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("INTENT_WEBVIEW_SHARE_URL", shareUrl);
    outState.putString("INTENT_SHARE_IMAGE_URL", shareImageUrl);
    outState.putBoolean("INTENT_SHAREABLE", shareable);
  }

  /**
   * Puts none of the share keys, so onCreate falls back to its defaults for them.
   */
  public static void open(MartianActivity context, String url, boolean showOverridingHintDialog) {
    Bundle bundle = new Bundle();
    bundle.putString("LIBMARS_INTENT_WEBVIEW_URL", url);
    bundle.putBoolean("LIBMARS_INTENT_DOWNLOAD_HINT", showOverridingHintDialog);
    context.startActivity(ActivityWebViewActivity.class, bundle);
  }

  /**
   * key is passed on as the request code, so the caller's onActivityResult receives it back.
   */
  public static void openForResult(MartianActivity context, String url, boolean showOverridingHintDialog, int key) {
    Bundle bundle = new Bundle();
    bundle.putString("LIBMARS_INTENT_WEBVIEW_URL", url);
    bundle.putBoolean("LIBMARS_INTENT_DOWNLOAD_HINT", showOverridingHintDialog);
    context.startActivityForResult(ActivityWebViewActivity.class, bundle, key);
  }

  public static void openWithShare(MartianActivity context, String url, String shareUrl, boolean showOverridingHintDialog, String uid, String token, String appId, boolean shareable, String shareImageUrl) {

    // Cookies are only written when a uid is given. Token and appid are each added only when
    // non-empty, one name=value pair per setCookie call.
    if(!StringUtil.isEmpty(uid)) {
      String cookieUrl = getCookieDomain(url);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setCookie(cookieUrl, "uid=" + uid);

      if (!StringUtil.isEmpty(token)) {
        cookieManager.setCookie(cookieUrl, "token=" + token);
      }

      if (!StringUtil.isEmpty(appId)) {
        cookieManager.setCookie(cookieUrl, "appid=" + appId);
      }

      // From API 22 flush() persists cookies. Older versions go through CookieSyncManager, which
      // must be created before getInstance() is used.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().flush();
      } else {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
      }
    }

    Bundle bundle = new Bundle();
    bundle.putString("LIBMARS_INTENT_WEBVIEW_URL", url);
    bundle.putString("INTENT_WEBVIEW_SHARE_URL", shareUrl);
    bundle.putBoolean("LIBMARS_INTENT_DOWNLOAD_HINT", showOverridingHintDialog);
    bundle.putBoolean("INTENT_SHAREABLE", shareable);
    bundle.putString("INTENT_SHARE_IMAGE_URL", shareImageUrl);
    context.startActivity(ActivityWebViewActivity.class, bundle);
  }

  /**
   * Does nothing when the page URL is empty. Without login info the cookie is written as a bare
   * "uid=" and no token is set. For uid 42 and token "abc" it writes "uid=42" and "token=abc",
   * then reloads so the page sees them.
   */
  public void syncCookies(){
    if(!StringUtils.isEmpty(url)) {
      String cookieUrl = getCookieDomain(url);
      String uid = "";
      String token = "";
      AuthInfo loginInfo = MartianConfigSingleton.getInstance().getRpLoginInfo();
      if (loginInfo != null) {
        uid = "" + loginInfo.getUid();
        token = loginInfo.getToken();
      }

      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setCookie(cookieUrl, "uid=" + uid);

      if (!StringUtils.isEmpty(token)) {
        cookieManager.setCookie(cookieUrl, "token=" + token);
      }

      if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getAppId())) {
          cookieManager.setCookie(cookieUrl, "appid=" + MartianConfigSingleton.getInstance().getAppId());
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().flush();
      } else {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
      }
      if (webView != null){
        webView.reload();
      }
    }
  }

  /**
   * Only request code 10001 with RESULT_OK triggers a cookie refresh and reload.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 10001: result of the login screen
    if(requestCode == 10001 && resultCode == RESULT_OK){
      syncCookies();
    }
  }

  public class WebJsInterface {
    @JavascriptInterface
    public void shareClick() {
      // Falls back to the currently loaded page URL when no dedicated share URL was supplied.
      if (!StringUtils.isEmpty(shareUrl)) {
        SharePopup.show(ActivityWebViewActivity.this, shareButton, shareImageUrl, shareUrl);
      } else {
        SharePopup.show(ActivityWebViewActivity.this, shareButton, shareImageUrl, url);
      }
    }

    @JavascriptInterface
    public void loginClick() {
      // Already logged in only shows a toast; otherwise the login screen is launched from this
      // activity.
      if (MartianConfigSingleton.getInstance().isRpLoggedIn()){
        showToast("恭喜您已登录");
      }else {
        LoginLauncher.launchLogin(ActivityWebViewActivity.this);
      }
    }

    /**
     * Also exposed to scripts, and it supplies the name the bridge is registered under in
     * onCreate.
     */
    @Override
    @JavascriptInterface
    public String toString(){
      return "android";
    }


  }


}
