/*
 * Shows a web page in a MartianWebView hosted by this activity, reporting page events back to it.
 * The static starters put the URL and the download-confirm flag into extras; one starter first
 * stores uid, token and appid cookies for the page's origin. onCreate takes both values from saved
 * state when there is any, else from the intent, then registers the activity as the page-state
 * listener and loads the URL. The web view's callbacks drive the progress bar, the action bar
 * title, pageUrl, downloads and image picking. The back key walks the page history before leaving
 * the screen.
 */
package com.lordarex.libmars.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libmars.R;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libmars.widget.MartianWebView;

/**
 * Shows one web page in a MartianWebView, with the page title in the action bar, a progress bar,
 * back stepping through the page history, and downloads offered by the page.
 */
public class WebViewActivity extends MartianActivity
        implements MartianWebView.OnPageStateChangedListener {

    /**
     * Both keys name the intent extras and also the saved-state entries, so one pair serves both
     * paths in onCreate.
     */
    public static final String INTENT_WEBVIEW_URL = "LIBMARS_INTENT_WEBVIEW_URL";
    public static final String INTENT_DOWNLOAD_HINT = "LIBMARS_INTENT_DOWNLOAD_HINT";

    public MartianWebView webView;

    /** The URL the screen was opened with. */
    public String url;

    /** The page now shown. */
    public String pageUrl;

    /** Downloads are confirmed in a dialog first. */
    public boolean downloadHint;

    private ProgressBar progressBar;

    public static void startWebViewActivity(MartianActivity activity, String url, boolean downloadHint) {
        activity.startActivity(WebViewActivity.class, extras(url, downloadHint));
    }

    /**
     * Opens the page as the given user: uid, token and appid are set as cookies of its domain.
     */
    public static void startWebViewActivity(MartianActivity activity, String url, boolean downloadHint,
                                            String uid, String token, String appId) {
        String domain = getCookieDomain(url);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, "uid=" + uid);
        cookieManager.setCookie(domain, "token=" + token);
        cookieManager.setCookie(domain, "appid=" + appId);
        // The cookies must be persisted before the activity starts, so the first load sends them.
        // On API 22 and up flush() does this; older versions need CookieSyncManager created before
        // getInstance().sync() can be called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(activity);
            CookieSyncManager.getInstance().sync();
        }
        startWebViewActivity(activity, url, downloadHint);
    }

    public static void startWebViewForResult(MartianActivity activity, String url, boolean downloadHint,
                                             int requestCode) {
        activity.startActivityForResult(WebViewActivity.class, extras(url, downloadHint), requestCode);
    }

    private static Bundle extras(String url, boolean downloadHint) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_WEBVIEW_URL, url);
        bundle.putBoolean(INTENT_DOWNLOAD_HINT, downloadHint);
        return bundle;
    }

    /**
     * The scheme://host[:port] the page at url is loaded from (the one server setting), under
     * which cookies for the page are set.
     */
    public static String getCookieDomain(String url) {
        Uri uri = Uri.parse(ServerAddress.resolve(url));
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libmars_activity_webview);
        setBackable(true);
        // Saved state comes first, so a recreated screen reloads the URL it was opened with, not
        // pageUrl. A missing flag defaults to true, which means confirming downloads.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(INTENT_WEBVIEW_URL);
            downloadHint = savedInstanceState.getBoolean(INTENT_DOWNLOAD_HINT, true);
        } else {
            url = getStringExtra(INTENT_WEBVIEW_URL);
            downloadHint = getBooleanExtra(INTENT_DOWNLOAD_HINT, true);
        }
        progressBar = (ProgressBar) findViewById(R.id.libmars_webview_progress);
        webView = (MartianWebView) findViewById(R.id.libmars_webview);
        // The listener is attached before loadUrl, so the first page's start, progress and title
        // callbacks reach this activity.
        webView.setOnPageStateChangedListener(this);
        // A null or empty URL loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the opening URL is saved, so after recreation the page history starts again from
        // it.
        outState.putString(INTENT_WEBVIEW_URL, url);
        outState.putBoolean(INTENT_DOWNLOAD_HINT, downloadHint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first; only when there is nothing to go back to does
        // the default handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        // pageUrl changes only when a load finishes, so it stays on the previous page while a new
        // one is loading.
        pageUrl = url;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Without this the bar would stay visible after a failed load.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setActionBarTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every link itself instead of passing it
        // elsewhere.
        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition) {
        // downloadHint decides whether DownloadHelper asks for confirmation first. The toast
        // appears only once the download has been handed to the system.
        DownloadHelper.startDownload(this, url, userAgent, contentDisposition,
                new DownloadHelper.OnDownloadStartListener() {
                    @Override
                    public void onDownloadStart(String url, String filename) {
                        showToast("已开始下载" + filename);
                    }
                }, downloadHint);
    }

    /**
     * The page asks for a file: the user picks an image from the gallery.
     */
    @Override
    public void openFileChooser(final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Each file request replaces the image result listener. The callback gets the picked
        // image's Uri, or null on cancel, so the page's request is always answered.
        setOnImageResultListener(new OnImageResultListener() {
            @Override
            public void onImageResult(Uri uri, String path) {
                uploadFile.onReceiveValue(uri);
            }

            @Override
            public void onImageCancel() {
                uploadFile.onReceiveValue(null);
            }
        });
        pickImage();
    }
}
