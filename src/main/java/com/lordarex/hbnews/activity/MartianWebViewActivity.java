/*
 * Shows one URL in a MartianWebView, taken from the launch bundle or from saved state, and closes
 * with a toast when the URL is empty. The activity is the web view's page-state listener: it
 * toggles the progress bar on page start, finish and error, mirrors page titles into the action
 * bar, lets the web view follow links itself, hands downloads to DownloadHelper with the
 * download-hint flag, and answers file-upload requests with an album-or-camera dialog.
 */
package com.lordarex.hbnews.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libmars.widget.MartianWebView;

public class MartianWebViewActivity extends MartianActivity implements
        MartianWebView.OnPageStateChangedListener {

	public static final String EXTRA_WEBVIEW_URL = "LIBMARS_INTENT_WEBVIEW_URL";
	public static final String EXTRA_DOWNLOAD_HINT = "LIBMARS_INTENT_DOWNLOAD_HINT";
	private MartianWebView webView;
	private ProgressBar progressBar;
	private boolean downloadHint;
	private String url;

	/**
	 * downloadHint is passed on to DownloadHelper when a page starts a download.
	 */
	public static void start(MartianActivity activity, String url , boolean downloadHint) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_WEBVIEW_URL, url);
        bundle.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
		activity.startActivity(MartianWebViewActivity.class,
				bundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The web view state is saved beside the URL and hint; onCreate reads back only the URL
		// and hint and loads the URL again.
		webView.saveState(outState);
		outState.putString(EXTRA_WEBVIEW_URL, url);
        outState.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libmars_webview_activity);
		setBackable(true);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (MartianWebView) findViewById(R.id.libmars_webview);
		webView.setOnPageStateChangedListener(this);
		if (savedInstanceState != null) {
			url = savedInstanceState.getString(EXTRA_WEBVIEW_URL);
			// The hint defaults to true when missing from either bundle.
			downloadHint = savedInstanceState.getBoolean(EXTRA_DOWNLOAD_HINT, true);
		} else {
			url = getStringExtra(EXTRA_WEBVIEW_URL);
			downloadHint = getBooleanExtra(EXTRA_DOWNLOAD_HINT, true);
		}
		if (TextUtils.isEmpty(url)) {
			showToast("无效的URL");
			finish();
		} else {
		    webView.loadUrl(url);
		}
	}

	public MartianWebView getWebView() {
		return webView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web view history; only with no page to return to does the activity
		// handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageFinished(String url) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(int errorCode, String description, String failingUrl) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		setActionBarTitle(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the web view load every link itself.
		return false;
	}

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isForceDownload) {

    }

    @Override
	public boolean onCustomUrl(WebView webView, String url, String outsideUrl) {
		// Returning false leaves custom URLs unhandled here.
		return false;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition) {
		DownloadHelper.startDownload(this, url, userAgent, contentDisposition,
				new WebViewDownloadListener(this),downloadHint);
	}

	@Override
	public void openFileChooser(
			ValueCallback<Uri> uploadFile, String acceptType,
			String capture) {
		// The item listener and the cancel listener get the same upload callback, so both choosing
		// and dismissing reach it.
		DialogBuilder
				.create(this)
				.setTitle("请选择")
				.setItems(new String[] { "从相册选择", "拍照选择" },
						new WebChooserClickListener(this,
								uploadFile))
				.setOnCancelListener(new WebChooserCancelListener(this,
						uploadFile)).show();
	}
}
