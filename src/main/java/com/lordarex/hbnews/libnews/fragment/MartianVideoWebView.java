/*
 * Configures a WebView for video pages and relays its events to a single PageStateListener. At
 * construction, initSettings turns on JavaScript, storage, caching and cookies, and installs the
 * VideoLinkGetter script bridge, a download listener and this class's own web and chrome clients.
 * The clients pass page, progress, title, dialog, file-chooser and error events to the listener
 * set through setOnPageStateChangedListener. Requests that UrlFilter blocks are answered with a
 * small fixed HTML page, and non-http links are handed to other apps. After each page finishes,
 * the view loads the remote config's video page URL, and the bridge reports the video URLs that
 * scripts find.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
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

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.rpauth.utils.UrlFilter;

import java.io.ByteArrayInputStream;

public class MartianVideoWebView extends WebView {
    private static String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 5 Build"
            + "/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    /**
     * The receiver of every relayed event. It stays null until a listener is set; callbacks that
     * check for null then skip forwarding and return their fallback value.
     */
    PageStateListener listener = null;

    public MartianVideoWebView(Context context) {
        super(context);
        initSettings();
    }

    public MartianVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MartianVideoWebView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * 设置WebView是否屏蔽网络图片。
     */
    public void setBlockImage(boolean block) {
        // Blocks or allows only images loaded from the network; the page and its other resources
        // still load.
        getSettings().setBlockNetworkImage(block);
    }

    /**
     * 设置页面事件的监听器。
     */
    public void setOnPageStateChangedListener(PageStateListener listener) {
        // Replaces any earlier listener. Passing null turns off forwarding in every callback that
        // checks for null.
        this.listener = listener;
    }

    /**
     * 将WebView的参数进行设定。
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        // JavaScript must be on for page scripts to call the VideoLinkGetter bridge added below.
        settings.setJavaScriptEnabled(true);
        // Scripts may not open windows on their own, and multiple-window support is off, so
        // navigation stays inside this single view.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // Mixed-content mode exists only from API 21 on. Compatibility mode lets an https page
        // load some http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // CookieManager is process-wide, so this turns on cookies for every WebView in the app,
        // not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setSupportZoom(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache goes in the app's private "cache" directory; 0 is Context.MODE_PRIVATE.
        settings.setAppCachePath(getContext().getDir("cache", 0).getPath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Remote debugging is a static, app-wide switch. It is turned on only from API 19 on, and
        // only when ConfigSingleton.debugMode is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ConfigSingleton.debugMode) {
            setWebContentsDebuggingEnabled(true);
        }
        // Below API 19 the Web SQL database needs an explicit path; later versions manage the
        // location themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        }
        // Page scripts see this bridge as window.VideoLinkGetter. From API 17 on, only methods
        // marked @JavascriptInterface can be called.
        addJavascriptInterface(new VideoLinkJsInterface(), "VideoLinkGetter");
        // VideoDownloadListener reads this view's listener field when a download starts, so a
        // listener set later still gets downloads.
        setDownloadListener(new VideoDownloadListener(this));
        setWebViewClient(new WebClient());
        setWebChromeClient(new ChromeClient());
    }

    /**
     * 捕捉视频的JS接口。
     */
    class VideoLinkJsInterface {

        final MartianVideoWebView videoWebView = MartianVideoWebView.this;

        /**
         * Counts the retries scheduled for empty URLs. Nothing here resets it, so the limit of 10
         * covers this bridge's whole lifetime, not each page.
         */
        int clickCount = 0;

        /**
         * 当获取到视频链接后，回调这个方法。
         */
        @JavascriptInterface
        public void onVideoUrlReceived(String url) {
            // Called from page JavaScript on a WebView background thread, not the UI thread, so
            // onVideoUrlFound also runs on that thread.
            LogUtil.debug(this, url);
            // TextUtils.isEmpty treats both null and "" as empty, so either one leads to the retry
            // branch.
            if (!TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onVideoUrlFound(MartianVideoWebView.this, url);
                }
            } else  {
                // 链接为空时延迟重试，最多10次。
                if (clickCount < 10) {
                    clickCount++;
                    // postDelayed runs the task on the UI thread 500 ms later. Example: clickCount
                    // goes from 0 to 10 over ten empty answers, each scheduling one task; from the
                    // eleventh on, nothing is scheduled.
                    MartianVideoWebView.this.postDelayed(new VideoPageLoadTask(this), 500);
                }
            }
        }
    }

    /**
     * 界面加载的监听接口。
     */
    public interface PageStateListener {
        /**
         * Sent after the base onPageStarted has run.
         */
        void onPageStarted3(String url, Bitmap favicon);

        /**
         * Sent from the string overload for each resource request, before the UrlFilter check, so
         * it fires for blocked URLs too.
         */
        void onInterceptUrl(WebView view, String url);

        /**
         * Sent from the API 21 request overload, also before the block check.
         */
        void onInterceptRequest(WebView view, WebResourceRequest request);

        void onPageFinished3(String url);

        void onReceivedError3(int errorCode, String description, String failingUrl);

        /**
         * Only URLs that start with http reach this method. Returning true stops the WebView from
         * loading the URL.
         */
        boolean shouldOverrideUrlLoading3(WebView view, String url);

        void onProgressChanged3(WebView view, int newProgress);

        void onReceivedTitle3(WebView view, String title);

        /**
         * Returning false makes the client answer the dialog at once: alert and beforeunload are
         * confirmed, while confirm and prompt are cancelled. Returning true makes the client
         * return false, which leaves the dialog to WebView's default handling.
         */
        boolean onJsDialog(WebView webView, String url, String message);

        void onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        void onDownloadStart(String url, String contentDisposition, String mimetype);

        /**
         * Called from the JavaScript bridge thread, not the UI thread.
         */
        void onVideoUrlFound(WebView view, String url);

    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null) {
                listener.onReceivedTitle3(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged3(view, newProgress);
            }
        }

        /**
         * A link that the user taps and that asks for a new window is loaded into this same view
         * instead. Returning false tells WebView that no window was created, so resultMsg is never
         * sent.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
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
            // Without a listener, returning false leaves the alert to WebView's default handling.
            if (listener != null) {
                if (!listener.onJsDialog(view, url, message)) {
                    // Confirming and then returning true settles the alert without showing any
                    // dialog.
                    result.confirm();
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            if (listener != null) {
                if (!listener.onJsDialog(view, url, message)) {
                    // Cancelling makes the page's confirm() call return false.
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
            if (listener != null) {
                if (!listener.onJsDialog(view, url, message)) {
                    // Cancelling makes the page's prompt() call return null.
                    result.cancel();
                    return true;
                }
                return false;
            } else {
                // Without a listener, the base class decides, where alert and confirm return false
                // directly.
                return super.onJsPrompt(view, url, message, defaultValue,
                        result);
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            if (listener != null) {
                if (!listener.onJsDialog(view, url, message)) {
                    // Confirming lets the page unload without asking the user.
                    result.confirm();
                    return true;
                }
                return false;
            } else {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (listener != null) {
                listener.onFileChooser(valueCallback, "image/*", "filesystem");
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (listener != null) {
                listener.onFileChooser(valueCallback, acceptType, "filesystem");
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {
            if (listener != null) {
                listener.onFileChooser(valueCallback, acceptType, capture);
            }
        }
    }


    class WebClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The listener hears about each request before filtering. This call has no null check,
            // so a listener must be set before any page loads.
            listener.onInterceptRequest(view, request);
            // For URLs that UrlFilter matches, an in-memory UTF-8 HTML page is returned, so the
            // real resource is never fetched.
            if (Build.VERSION.SDK_INT >= 21 && UrlFilter.shouldBlock(request.getUrl().toString())) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream("<html><title>已捕捉<title><body><h1>该页面已被替换</h1></body></html>".getBytes());
                return new WebResourceResponse("text/html", "UTF-8", byteStream);
            } else {
                // The base class returns null, which lets WebView fetch the resource normally.
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older WebView versions use this string overload; it gets the same listener call and
            // the same filtering as the request overload.
            listener.onInterceptUrl(view, url);
            if (UrlFilter.shouldBlock(url)) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream("<html><title>已捕捉<title><body><h1>该页面已被替换</h1></body></html>".getBytes());
                return new WebResourceResponse("text/html", "UTF-8", byteStream);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished3(url);
            }
            // loadUrl here belongs to the enclosing view, not the view argument, so each finished
            // page is followed by a load of the remote config's videoPageUrl into this view.
            loadUrl(MartianConfigSingleton.getInstance().remoteConfig.getConfig().videoPageUrl);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted3(url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError3(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "https" also starts with "http", so only other schemes, such as tel: or market:, are
            // handed to an app as a browsable VIEW intent; the WebView never loads them.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector means the intent resolves only through
                    // its action, category and data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // For http(s) URLs the listener decides. Without a listener, false lets WebView load
            // the URL itself.
            if (listener != null) {
                return listener.shouldOverrideUrlLoading3(view, url);
            }
            return false;
        }
    }
}
