/*
 * Hosts a web view that loads the live page URL taken from the shared redpaper manager's options,
 * with a progress bar shown while a page loads. The fragment registers itself as the page-state
 * listener: page start shows the bar, and finish or error hides it. Navigation to any other URL
 * goes to a separate web view activity, so this view stays on the live page.
 */
package com.lordarex.hbnews.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianWebViewActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libmars.widget.MartianWebView;

public class MartianLiveFragment extends MartianFragment implements MartianWebView.OnPageStateChangedListener{
	private MartianWebView mWebView;
	private ProgressBar pb_loading;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.martian_fragment_live,null);
		// The URL is read once here, but shouldOverrideUrlLoading reads it again from the options
		// on each navigation, so the two agree only while the options stay the same.
		String mUrl = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().liveUrl;
		pb_loading = (ProgressBar) view.findViewById(R.id.martian_pb_loading);
		mWebView = (MartianWebView) view.findViewById(R.id.martian_libmars_webview);
		mWebView.setOnPageStateChangedListener(this);
		mWebView.loadUrl(mUrl);
		return view;
	}

	@Override
	public void onPageFinished(String url) {
		pb_loading.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		pb_loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(int errorCode, String description,
			String failingUrl) {
		// Errors also hide the bar, so a failed load does not leave the spinner showing.
		pb_loading.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after starting the activity tells the web view not to load the URL
		// itself. Only an exact string match with the live URL returns false and loads in place,
		// so the same URL with an added query string opens in the new activity.
		if(!url.equals(MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().liveUrl)){
			MartianWebViewActivity.start(getMartianActivity(), url,false);
		}else{
			return false;
		}
		return true;
	}

	public void onDeeplinkHandled(WebView view, String deeplink,
			boolean success) {
		
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message) {
		return false;
	}

	@Override
	public void onDownloadStart(String url, String contentDisposition,
			String mimeType) {
		
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		
	}

}
