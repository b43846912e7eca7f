/*
 * Sets up a WebView for video pages with the same settings, script-bridge name and client
 * structure as MartianVideoWebView, and relays events to a single PageStateListener whose methods
 * end in 2. It differs in four ways. Requests are never filtered. Every URL, http or not, is left
 * to shouldOverrideUrlLoading2. The bridge forwards any non-null URL without retrying. Each
 * finished page posts a HideHeaderTask 100 ms later instead of loading another URL. Downloads go
 * through VideoWebViewDownloadListener.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;

public class VideoWebView extends WebView {

    /**
     * The receiver for all relayed events. It stays null until set, and the null-checked callbacks
     * then skip forwarding.
     */
    PageStateListener pageStateListener = null;

    public VideoWebView(Context context) {
        super(context);
        initSettings();
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public VideoWebView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public void setOnPageStateChangedListener(PageStateListener listener) {
        // Replaces any earlier listener; null turns forwarding off wherever a null check exists.
        pageStateListener = listener;
    }

    /**
     * 将WebView的参数进行设定。
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        // The bridge registered below can only be called while JavaScript is on.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // Mixed-content mode is available only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This affects every WebView in the process, because CookieManager is a singleton.
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setSupportZoom(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        settings.setAppCacheEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so the cache directory is private to the app.
        settings.setAppCachePath(getContext().getDir("cache", 0).getPath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // This switch is static and app-wide. It is turned on only from API 19 on, and only when
        // ConfigSingleton.debugMode is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ConfigSingleton.debugMode) {
            setWebContentsDebuggingEnabled(true);
        }
        // Only versions before API 19 need an explicit database path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        }
        // Scripts call this bridge as window.VideoLinkGetter, the same name that
        // MartianVideoWebView uses.
        addJavascriptInterface(new VideoLinkJsInterface(), "VideoLinkGetter");
        // The download listener is given this view so that it can reach pageStateListener.
        setDownloadListener(new VideoWebViewDownloadListener(this));
        setWebViewClient(new WebClient());
        setWebChromeClient(new ChromeClient());
    }

    class VideoLinkJsInterface {

        @JavascriptInterface
        public void onVideoUrlReceived(String url) {
            LogUtil.debug(this, url);
            // An empty string passes this check and is forwarded; only null is dropped. It runs on
            // the bridge thread, not the UI thread.
            if (url != null && pageStateListener != null) {
                pageStateListener.onVideoUrlFound(VideoWebView.this, url);
            }
        }
    }


    public interface PageStateListener {

        /**
         * Sent after the base onPageStarted.
         */
        void onPageStarted2(String url, Bitmap favicon);

        /**
         * Sent for each resource request from the string overload; nothing is blocked afterwards.
         */
        void onInterceptUrl(WebView view, String url);

        /**
         * Sent for each request from the API 21 overload.
         */
        void onInterceptRequest(WebView view, WebResourceRequest request);

        void onPageFinished2(String url);

        void onReceivedError2(int errorCode, String description, String failingUrl);

        /**
         * Every URL reaches this method, including tel: and other non-http links. Returning true
         * stops WebView from handling it.
         */
        boolean shouldOverrideUrlLoading2(WebView view, String url);

        void onProgressChanged2(WebView view, int newProgress);

        void onReceivedTitle2(WebView view, String title);

        /**
         * Returning false makes the client settle the dialog at once. Returning true makes the
         * client return false, which leaves the dialog to WebView's defaults.
         */
        boolean onJsDialog(WebView webView, String url, String message);

        void onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        void onDownloadStart(String url, String contentDisposition, String mimetype);

        /**
         * Called from the JavaScript bridge thread.
         */
        void onVideoUrlFound(WebView webView, String url);

    }


    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (pageStateListener != null) {
                pageStateListener.onReceivedTitle2(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pageStateListener != null) {
                pageStateListener.onProgressChanged2(view, newProgress);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // A user-tapped link that asks for a new window is loaded into this same view.
            // Returning false means no window was created.
            if (isUserGesture) {
                WebView.HitTestResult result = view.getHitTestResult();
                if (result != null) {
                    if (result.getType() == HitTestResult.SRC_ANCHOR_TYPE) {
                        // When clicks links.
                        view.loadUrl(result.getExtra());
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            if (pageStateListener != null) {
                if (!pageStateListener.onJsDialog(view, url, message)) {
                    // Confirming and returning true closes the alert without showing it.
                    result.confirm();
                    return true;
                }
                return false;
            } else {
                // Without a listener, WebView handles the alert its own way.
                return false;
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            if (pageStateListener != null) {
                if (!pageStateListener.onJsDialog(view, url, message)) {
                    // The page's confirm() call returns false.
                    result.cancel();
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            if (pageStateListener != null) {
                if (!pageStateListener.onJsDialog(view, url, message)) {
                    // The page's prompt() call returns null.
                    result.cancel();
                    return true;
                }
                return false;
            } else {
                // The base class decides when no listener is set.
                return super.onJsPrompt(view, url, message, defaultValue,
                        result);
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            if (pageStateListener != null) {
                if (!pageStateListener.onJsDialog(view, url, message)) {
                    // The page is allowed to unload without a prompt.
                    result.confirm();
                    return true;
                }
                return false;
            } else {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, "image/*", "filesystem");
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, acceptType, "filesystem");
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, acceptType, capture);
            }
        }
    }


    class WebClient extends WebViewClient {

        final VideoWebView videoWebView = VideoWebView.this;

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // No filtering happens here. The listener is told about the request without a null
            // check, so one must be set before loading, and the base call returns null so WebView
            // fetches the request normally.
            pageStateListener.onInterceptRequest(view, request);
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This is the string overload that older WebView versions call; it behaves like the
            // request overload.
            pageStateListener.onInterceptUrl(view, url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageStateListener != null) {
                pageStateListener.onPageFinished2(url);
            }
            super.onPageFinished(view, url);
            // Posted on the view, so it runs on the UI thread 100 ms after the listener and the
            // base class have handled the finished page. The task is given this client.
            VideoWebView.this.postDelayed(new HideHeaderTask(this), 100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageStateListener != null) {
                pageStateListener.onPageStarted2(url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pageStateListener != null) {
                pageStateListener.onReceivedError2(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // There is no scheme check here, unlike MartianVideoWebView, so non-http links reach
            // the listener too. Without a listener, false lets WebView handle the URL itself.
            if (pageStateListener != null) {
                return pageStateListener.shouldOverrideUrlLoading2(view, url);
            }
            return false;
        }
    }
}
