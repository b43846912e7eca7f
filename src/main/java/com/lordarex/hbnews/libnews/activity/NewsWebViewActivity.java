/*
 * Shows one news article in a web view and drives the coin-reward flow around it. The page URL,
 * news id, keys and channel come from intent extras or saved state, and the reading and sharing
 * report tasks send them back. Unless ads are hidden (or the restricted-new-user check applies),
 * it loads the news item and schedules a 20-second check runnable on every resume, which onPause
 * cancels. The floating guide image leads a logged-in user from a reading hint to sharing through
 * Weixin or QQ. Share and report results come back through callback classes that hold this
 * activity.
 */
package com.lordarex.hbnews.libnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsReadingTask;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsShareTask;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.utils.BitmapUtils;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libmars.widget.MartianWebView;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.util.ViewUtils;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewsWebViewActivity extends MartianActivity implements MartianWebView.OnPageStateChangedListener {

	/**
	 * Extra and saved-state key for the download hint flag. onCreate defaults it to true when
	 * absent, and it is handed unchanged to DownloadHelper.
	 */
	public static final String DOWNLOAD_HINT_KEY = "LIBMARS_INTENT_DOWNLOAD_HINT";

	/**
	 * Bundle key under which the message bar's own state is nested. It is written in
	 * onSaveInstanceState and read in onRestoreInstanceState.
	 */
	private static final String MESSAGE_BAR_STATE_KEY = "com.lordarex.hbnews.messageBar";

	/**
	 * These start as empty strings, but onCreate overwrites them from extras or saved state, so
	 * they take whatever those sources return.
	 */
	private String contentUrl = "";
	/**
	 * Shared in place of contentUrl by both shareToWeixin and shareToQq whenever it is non-empty.
	 */
	String shareUrl = "";
	private String ukey = "";
	private String tkey = "";
	private String newsId = "";
    private MartianWebView webView;
	private ProgressBar loadingBar;
    private boolean downloadHint;
	/**
	 * Set by downloadBitmap on success and used as the Weixin share thumbnail while it is not
	 * recycled. onDestroy recycles it.
	 */
	private Bitmap thumbnail;
	/**
	 * When null, the share methods fall back to TimeUtil's default title and description.
	 */
	RPNewsItem newsItem;
    private int channelId;
    float downX;
    float downY;
    int touchCount = 0;
    boolean shared = false;

	/**
	 * Stores the web view history and every launch parameter, so that onCreate rebuilds the page
	 * from savedInstanceState instead of the intent after recreation.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	webView.saveState(outState);
   	 	outState.putBoolean(DOWNLOAD_HINT_KEY, downloadHint);
   	 	outState.putString("CONTENT_URL", contentUrl);
   	 	outState.putString("UKEY", ukey);
   	 	outState.putString("TKEY", tkey);
   	 	outState.putString("NEWS_ID", newsId);
        outState.putInt("CHANNEL_ID", channelId);
   	 	// messageBar is null when its constructor threw in onCreate, so its state is saved only
   	 	// when it exists.
   	 	if (messageBar != null) {
   	 		outState.putBundle(MESSAGE_BAR_STATE_KEY, messageBar.saveState());
   	 	}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Stays null if construction fails in onCreate. Every use below checks for null first.
	 */
	MartianMessageBar messageBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_webview);
        setBackable(true);

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (MartianWebView)findViewById(R.id.libmars_webview);
        // The listener is registered before loadUrl, so the first page start already shows the
        // progress bar.
        webView.setOnPageStateChangedListener(this);

        // Saved state takes priority over the intent, so after recreation the restored values are
        // used.
        if (savedInstanceState != null) {
       	 	contentUrl = savedInstanceState.getString("CONTENT_URL");
       	 	ukey = savedInstanceState.getString("UKEY");
       	 	tkey = savedInstanceState.getString("TKEY");
       	 	newsId = savedInstanceState.getString("NEWS_ID");
       	 	channelId = savedInstanceState.getInt("CHANNEL_ID");
       	 	// Both paths default downloadHint to true and the channel id to 0.
       	 	downloadHint = savedInstanceState.getBoolean(DOWNLOAD_HINT_KEY, true);
        } else {
            contentUrl = getStringExtra("CONTENT_URL");
            ukey = getStringExtra("UKEY");
            tkey = getStringExtra("TKEY");
            newsId = getStringExtra("NEWS_ID");
            channelId = getIntExtra("CHANNEL_ID", 0);
            downloadHint = getBooleanExtra(DOWNLOAD_HINT_KEY, true);
        }

        // A null or empty URL shows an "invalid URL" toast and ends the activity. This happens
        // before the guide, the message bar or the web view load are set up.
        if (TextUtils.isEmpty(contentUrl)) {
            showToast("无效的URL");
            finish();
            return;
        }

        guideImage = (ImageView) findViewById(R.id.martian_news_guide);
        // The news item is loaded unless ads are hidden, and the restricted-new-user check
        // overrides hiding. scheduleGuideTimer skips on exactly the opposite of this condition.
        if (!MartianConfigSingleton.getInstance().shouldHideAds()
                || MartianConfigSingleton.getInstance().isNewUserRestrictedOppo()) {
            loadNewsItem();
        }
        try {
            messageBar = new MartianMessageBar(this);
        } catch (Exception e) {
            // the message bar is optional
        }

        webView.loadUrl(contentUrl);
        webView.setOnTouchListener(new NewsSwipeTouchListener(NewsWebViewActivity.this));
        StatsTracker.logEvent(this, "news", "enter_news_detail");
    }

    /**
     * Returns immediately and hands the URL to NewsWebViewLoadTask together with this activity.
     */
    public void downloadBitmapAsync(final String imageUrl) {
		new NewsWebViewLoadTask(this, imageUrl).execute();
	}

	/**
	 * Blocking download that reads the whole HTTP body into memory in 8064-byte chunks, then
	 * decodes it into thumbnail. On IOException, which includes a malformed URL, the error is
	 * printed and thumbnail keeps its previous value. The stream and connection are closed in
	 * finally on both paths.
	 */
	public void downloadBitmap(final String imageUrl) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[8064];
			int len;
			// read returns -1 at end of stream, and each pass writes only the len bytes actually
			// read.
			while ((len = input.read(buffer)) != -1) {
			    os.write(buffer, 0, len);
			}
			os.flush();
			thumbnail = BitmapUtils.decodeBytes(os.toByteArray());
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Requests the news item for newsId and channelId through NewsWebViewItemCallback, adding the
	 * user id only when logged in. onActivityResult calls this again after a successful login.
	 */
	public void loadNewsItem() {
		NewsWebViewItemCallback loader = new NewsWebViewItemCallback(this);
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            loader.getParams().setUid(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
        }
        loader.getParams().setNewsId(newsId);
        loader.getParams().setChannelId(channelId);
        loader.executeParallel();
    }

	ImageView guideImage;

	/**
	 * Shows the share image when isShare is true and the coin image otherwise, makes the guide
	 * visible and starts a pulsing scale animation. Each axis goes 1 → 1.1 → 1 over 2500 ms and
	 * repeats without end, and every call starts another AnimatorSet.
	 */
	public void updateGuideImage(final boolean isShare) {
		if (isShare) {
			guideImage.setImageResource(R.drawable.martian_hb_normal);
		} else {
			guideImage.setImageResource(R.drawable.martian_img_coin_toast);
		}
        guideImage.setVisibility(View.VISIBLE);

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(guideImage,
				"scaleX", 1f, 1.1f, 1f);
		scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(guideImage,
		        "scaleY", 1f, 1.1f, 1f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
		AnimatorSet scaleAnimator = new AnimatorSet();
		scaleAnimator.play(scaleX).with(scaleY);
		scaleAnimator.setDuration(2500);
        scaleAnimator.start();
	}

	/**
	 * Once true, onNewsGuideClick stops sharing and updateGuideVisibility hides the guide.
	 */
	boolean guideHidden = false;

	/**
	 * While the guide is not hidden, this only swaps in the coin image and leaves visibility
	 * alone. Once hidden, it sets the guide to GONE.
	 */
	public void updateGuideVisibility() {
		if (!guideHidden) {
			guideImage.setImageResource(R.drawable.martian_img_coin_toast);
		} else {
			guideImage.setVisibility(View.GONE);
		}
	}

	/**
	 * A logged-out tap opens login instead. While guideShown is false, a tap shows the reading
	 * hint. Later taps share, using isWeixinPreferred() to choose when both apps are installed, and do
	 * nothing when neither is installed.
	 */
	public void onNewsGuideClick(View view) {
		if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
			// The hint passes isShare as false, so its action button keeps its default label. A
			// null guideImage skips both branches and the tap does nothing.
			if (guideImage != null && !guideShown) {
				showShareHint(this, guideImage, "阅读该文章", "有机会获得金币奖励", false);
			} else if (guideImage != null && !guideHidden) {
				if (WeixinShareManager.getInstance().api.isWXAppInstalled()
						&& ShareHelper.isAppInstalled(this, "com.tencent.mobileqq")) {
					if (ViewUtils.isWeixinPreferred()) {
						shareToWeixin();
					} else {
						shareToQq();
					}
				} else if (WeixinShareManager.getInstance().api.isWXAppInstalled()) {
					shareToWeixin();
				} else if (ShareHelper.isAppInstalled(this, "com.tencent.mobileqq")) {
					shareToQq();
				}
			}
		} else {
			LoginLauncher.launchLogin(this);
		}
	}

	/**
	 * Skipped under the same condition that skips loadNewsItem in onCreate. Otherwise it replaces
	 * handler and autoTask and posts the check to run after 20000 ms. Because onResume reschedules
	 * and onPause cancels, a user who leaves after 15 s and returns starts a fresh 20 s wait.
	 */
	public void scheduleGuideTimer() {
		if (MartianConfigSingleton.getInstance().shouldHideAds()
                && !MartianConfigSingleton.getInstance().isNewUserRestrictedOppo()) {
			return;
		}
		// The no-argument Handler binds to the calling thread's looper, which is the main thread
		// when this runs from onResume.
		handler = new Handler();
		autoTask = new NewsWebViewCheckRunnable(this);
		handler.postDelayed(autoTask, 20000);
	}

	/**
	 * Null until the first scheduled timer. onPause and reportNewsShare both check for null before
	 * removing callbacks.
	 */
	Handler handler;
	Runnable autoTask;

	@Override
	protected void onResume() {
		super.onResume();
		scheduleGuideTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeCallbacks(autoTask);
		}
	}

	/**
	 * Sends the reading-finished report with news id, both keys and channel through
	 * NewsWebViewReadCoinsCallback. Logged-out users send nothing.
	 */
	public void reportNewsReading() {
		if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
			FinishNewsReadingTask task = new NewsWebViewReadCoinsCallback(this, this);
			task.getParams().setNewsId(newsId);
			task.getParams().setUkey(ukey);
			task.getParams().setTkey(tkey);
			task.getParams().setChannelId(channelId);
			task.executeParallel();
		}
	}

	/**
	 * Starts this activity with every parameter that onCreate reads from extras. An empty
	 * contentUrl makes the new activity finish at once.
	 */
	public static void launch(final Activity activity, String contentUrl, boolean downloadHint,
            String newsId, String ukey, String tkey, int channelId) {
		Bundle extras = new Bundle();
		extras.putString("CONTENT_URL", contentUrl);
		extras.putString("NEWS_ID", newsId);
		extras.putString("UKEY", ukey);
		extras.putString("TKEY", tkey);
		extras.putInt("CHANNEL_ID", channelId);
		extras.putBoolean(DOWNLOAD_HINT_KEY, downloadHint);

		Intent intent = new Intent(activity, NewsWebViewActivity.class);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

	/**
	 * Returns null when the item or its news item is null. Otherwise it returns the same extras as
	 * launch minus the download hint, which onCreate then defaults to true.
	 */
	public static Bundle buildExtras(RPChannelNewsItem item) {
		Bundle extras = null;
		if (item != null && item.getNewsItem() != null) {
            extras = new Bundle();
            extras.putString("CONTENT_URL",
                    item.getNewsItem().getContentUrl());
            extras.putString("NEWS_ID", item.getNewsItem().getNewsId());
            extras.putString("UKEY", item.getNewsItem().getUkey());
            extras.putString("TKEY", item.getNewsItem().getTkey());
            extras.putInt("CHANNEL_ID", item.getChannelId());
        }
		return extras;
	}

	/**
	 * Returns null for a missing item or news item. Like buildExtras, it leaves out the download
	 * hint.
	 */
	public static Intent createIntent(Context context, RPChannelNewsItem item) {
		Intent intent = null;
		if (item != null && item.getNewsItem() != null) {
            intent = new Intent(context, NewsWebViewActivity.class);
            intent.putExtra("CONTENT_URL", item.getNewsItem().getContentUrl());
            intent.putExtra("NEWS_ID", item.getNewsItem().getNewsId());
            intent.putExtra("UKEY", item.getNewsItem().getUkey());
            intent.putExtra("TKEY", item.getNewsItem().getTkey());
            intent.putExtra("CHANNEL_ID", item.getChannelId());
        }
		return intent;
	}

    /**
     * Only the URL and download hint are passed, so onCreate finds no news id, keys or channel,
     * and the channel falls back to 0. On Lollipop and later a named shared-element transition is
     * used. Older versions scale up from zero size at the centre of transitionView (width/2,
     * height/2).
     */
    public static void startWithTransition(final MartianActivity activity, View transitionView, String contentUrl,
                                                     boolean downloadHint) {
        Intent intent = new Intent(activity, NewsWebViewActivity.class);
        intent.putExtra("CONTENT_URL", contentUrl);
        intent.putExtra(DOWNLOAD_HINT_KEY, downloadHint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity, transitionView, "TRANSITION_ANIMATION_NEWS_PHOTOS");
            activity.startActivity(intent, options.toBundle());
        } else {
            ActivityCompat.startActivity(activity, intent,
                    ActivityOptionsCompat.makeScaleUpAnimation(transitionView,
                            transitionView.getWidth() / 2, transitionView.getHeight() / 2,
                            0, 0).toBundle());
        }
    }

    public MartianWebView getWebView() {
        return webView;
    }

	/**
	 * Back first steps through the web view's history, and falls through to the default handling
	 * only when there is no page to go back to.
	 */
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message) {
        return false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView v, int newProgress) {

    }

    /**
     * The progress bar is hidden on error as well as on finish, so a failed load does not leave it
     * showing.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition) {
        // downloadHint is passed through to DownloadHelper unchanged.
        DownloadHelper.startDownload(this, url, userAgent, contentDisposition,
                new NewsWebViewDownloadListener(this), downloadHint);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setActionBarTitle(title);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	return false;
    }

    /**
     * Offers a choice between gallery and camera. The page's callback is handed both to the item
     * listener and to the cancel listener.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    	DialogBuilder.create(this).setTitle("请选择")
    		.setItems(new String[]{"从相册选择","拍照选择"},
    				new FileChooserClickListener2(this, callback))
    		.setOnCancelListener(new FileChooserCancelListener2(this, callback))
    		.show();
    }

	/**
	 * Returns early for a null activity or view or a finishing activity. Otherwise it posts
	 * NewsWebViewShowRunnable on the view with a 200 ms delay. showShareHintDialog repeats the
	 * checks because the activity may start finishing during that delay.
	 */
	public void showShareHint(final MartianActivity activity, final View view,
			final String title, final String body, final boolean isShare) {
		if (activity == null || view == null || activity.isFinishing()) {
			return;
		}
		view.postDelayed(new NewsWebViewShowRunnable(this, activity, view, title, body, isShare), 200);
	}

	/**
	 * Inflates the hint layout into a full-screen, focusable PopupWindow centred on view. When
	 * isShare is true, the action button is relabelled to "share now". The close button and the
	 * action button each get a listener holding the popup, and dismissal goes to
	 * PopupDismissListener.
	 */
	public void showShareHintDialog(MartianActivity activity, View view, String title, String body,
							 boolean isShare) {
		if (activity == null || view == null || activity.isFinishing()) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View canShareView = inflater.inflate(R.layout.martian_share_hint_dialog, null);
		PopupWindow popup = new PopupWindow(canShareView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// 0x60000000 is ARGB black at alpha 0x60 (96 of 255), giving a translucent dimmed
		// backdrop.
		popup.setBackgroundDrawable(new ColorDrawable(0x60000000));
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);

		TextView knownTextView = (TextView) canShareView.findViewById(R.id.fr_known);
		if (isShare) {
			knownTextView.setText("立即分享");
		}
		TextView hintTitle = (TextView) canShareView.findViewById(R.id.fr_hint_title);
		hintTitle.setText(title);
		TextView hintString = (TextView) canShareView.findViewById(R.id.fr_hint_string);
		hintString.setText(body);

		View closeImageView = canShareView.findViewById(R.id.fr_close);
		closeImageView.setOnClickListener(new PopupDismissClickListener(this, popup));
		knownTextView.setOnClickListener(
				new PopupActionClickListener(this, isShare, popup));
		popup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * When logged out, this only cancels any pending check runnable and returns. When logged in,
	 * it sends the share report with the same parameters as reportNewsReading through
	 * ShareCoinsCallback and leaves the runnable in place.
	 */
	public void reportNewsShare() {
		if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
			if (handler != null) {
				handler.removeCallbacks(autoTask);
			}
			return;
		}
		FinishNewsShareTask task = new ShareCoinsCallback(this, this);
		task.getParams().setNewsId(newsId);
		task.getParams().setUkey(ukey);
		task.getParams().setTkey(tkey);
		task.getParams().setChannelId(channelId);
		task.executeParallel();
	}

	/**
	 * A loaded newsItem always replaces the default title but replaces the summary only when its
	 * summary is non-empty. With a usable thumbnail the bitmap is shared with
	 * WeixinShareResultListener. Otherwise the launcher icon resource is shared with
	 * WeixinShareResultListener2.
	 */
	public void shareToWeixin() {
		String shareTitle = TimeUtil.getShareTitle();
		String shareSummary = TimeUtil.getShareDesc();
		if (newsItem != null) {
			shareTitle = newsItem.getTitle();
			if(!StringUtils.isEmpty(newsItem.getSummary())) {
				shareSummary = newsItem.getSummary();
			}
		}
        String localShareUrl;
        if (StringUtils.isEmpty(shareUrl)) {
            localShareUrl = contentUrl;
        } else {
            localShareUrl = shareUrl;
        }
		if (thumbnail != null && !thumbnail.isRecycled()) {
			// Only the bitmap path is wrapped. An exception there is printed and no fallback share
			// is tried.
			try {
				WeixinShareManager.getInstance().shareWebpage(
						shareTitle, shareSummary,
						localShareUrl, thumbnail, new WeixinShareResultListener(this));
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			WeixinShareManager.getInstance().shareWebpage(
					shareTitle, shareSummary,
                    localShareUrl, R.drawable.ic_launcher,
					new WeixinShareResultListener2(this));
		}
	}

	/**
	 * Builds the title, summary and URL the same way as shareToWeixin, then shares through
	 * ShareUtils with shareTag and NewsWebViewShareCallback, sending no thumbnail.
	 */
	public void shareToQq() {
		String shareTitle = TimeUtil.getShareTitle();
		String shareSummary = TimeUtil.getShareDesc();
		if (newsItem != null) {
			shareTitle = newsItem.getTitle();
			if(!StringUtils.isEmpty(newsItem.getSummary())) {
				shareSummary = newsItem.getSummary();
			}
		}
		String localShareUrl = StringUtils.isEmpty(shareUrl) ? contentUrl : shareUrl;
		ShareUtils.shareToQQ(this, shareTag, shareTitle, shareSummary,
                localShareUrl, new NewsWebViewShareCallback(this));
	}

	/**
	 * Passed to ShareUtils.shareToQQ; this class never assigns it beyond the empty default.
	 */
	String shareTag = "";


    /**
     * Runs after onCreate, so messageBar already exists if its construction succeeded. A missing
     * nested bundle passes null to restoreState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (messageBar != null) {
            messageBar.restoreState(savedInstanceState.getBundle(MESSAGE_BAR_STATE_KEY));
        }
    }

    /**
     * The message bar is dismissed on every stop, not only on destroy.
     */
    @Override
    public void onStop() {
    	super.onStop();
        if (messageBar != null) {
            messageBar.dismiss();
        }
    }

    /**
     * Any exception from recycle is swallowed so that destruction continues.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        try {
            if (thumbnail != null) {
                thumbnail.recycle();
            }
        } catch (Exception e) {

        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001: login request, 10104: QQ share request
		if (requestCode == 10001
				&& resultCode == Activity.RESULT_OK) {
			// Reloading after login lets loadNewsItem include the user id that is now available.
			loadNewsItem();
		} else if (requestCode == 10104) {
			// QQ results are forwarded whatever the resultCode.
			QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
		}
	}

    boolean loaded = false;

    /**
     * While false, onNewsGuideClick shows the reading hint instead of sharing.
     */
    boolean guideShown = false;
}
