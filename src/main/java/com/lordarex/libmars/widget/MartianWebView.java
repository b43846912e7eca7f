/*
 * Sets up a WebView the same way from each constructor and forwards WebViewClient, WebChromeClient
 * and download callbacks to a single listener, each only while one is set. Non-http links go to
 * the listener, then to other apps; other links go to the listener, then through
 * ServerAddress.resolve, and are reloaded when that changes the URL. loadUrl passes its argument
 * through resolve as well.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libmars.common.ConfigSingleton;

/**
 * The app's WebView: JavaScript, DOM storage and cookies on, and every page event passed to one
 * OnPageStateChangedListener. Pages are loaded from the one server setting.
 */
public class MartianWebView extends WebView {

    /**
     * Page events. Implementers override what they need.
     */
    public interface OnPageStateChangedListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        default void onReceivedTitle(WebView view, String title) {
        }

        void onProgressChanged(WebView view, int newProgress);

        /**
         * True when the listener has handled the link itself.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        default void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }

        /**
         * A link whose scheme is not http(s). True when the listener has handled it; otherwise
         * the view offers it to the apps that can open it.
         */
        default boolean onCustomUrl(WebView view, String scheme, String url) {
            return false;
        }

        /**
         * A JavaScript alert/confirm/prompt; true to let the page show it.
         */
        default boolean onJsAlert(WebView view, String url, String message) {
            return false;
        }

        /**
         * Only three of the five download values arrive; the mime type and content length are
         * dropped in initSettings.
         */
        void onDownloadStart(String url, String userAgent, String contentDisposition);

        /**
         * Gets the upload callback from ChromeClient.openFileChooser unchanged; with no listener
         * set nothing answers it.
         */
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }

    /**
     * Read at each event, so events before it is set or after it is cleared reach no listener.
     */
    private OnPageStateChangedListener listener;

    public MartianWebView(Context context) {
        super(context);
        // No constructor calls another, so each one runs initSettings after super.
        initSettings();
    }

    public MartianWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MartianWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public void setOnPageStateChangedListener(OnPageStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadUrl(String url) {
        // The client's own redirect below calls this too, so its already resolved URL passes
        // through resolve a second time.
        super.loadUrl(ServerAddress.resolve(url));
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Script cannot open new windows on its own.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        // Together with overview mode, pages are laid out at the width their viewport asks for and
        // first shown zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // setMixedContentMode exists from API 21; compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // The debugging switch is static, so it covers every WebView in the process, and it exists
        // from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ConfigSingleton.debugMode) {
            setWebContentsDebuggingEnabled(true);
        }
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition);
                }
            }
        });
    }

    class Client extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (listener != null) {
                listener.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A relative URL has a null scheme and takes the http path, and "https" also starts
            // with "http". Example: "tel:123" has scheme "tel", goes to onCustomUrl, and if that
            // returns false is opened as an ACTION_VIEW intent.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null && !scheme.startsWith("http")) {
                if (listener != null && listener.onCustomUrl(view, scheme, url)) {
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed when the view's context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // no app opens this scheme: the link is dropped
                }
                // True even when no app took the link, so the WebView never tries to load a
                // non-http scheme itself.
                return true;
            }
            if (listener != null && listener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            // Links to other hosts are loaded from the one server setting too.
            String resolved = ServerAddress.resolve(url);
            // Only a changed URL is reloaded; returning false lets the WebView load the original
            // itself.
            if (!resolved.equals(url)) {
                view.loadUrl(resolved);
                return true;
            }
            return false;
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null) {
                listener.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // A listener returning false cancels the result, so the page's alert returns at once
            // and no dialog is shown; with no listener, or true, the WebView's default dialog
            // appears. Only alert passes through here.
            if (listener != null && !listener.onJsAlert(view, url, message)) {
                result.cancel();
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        // Called by the WebView on Android 4.1-4.4 for <input type="file">.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (listener != null) {
                listener.openFileChooser(uploadFile, acceptType, capture);
            }
        }
    }
}
