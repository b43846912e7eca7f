/*
 * Extends the news list presenter so that feed ads come from one of several ad SDKs, with the
 * inherited request as the default. Each request picks its source at random, using percentages
 * from the remote config. Each loader starts a request with a listener that holds this presenter
 * and the channel id. The listener either converts the results through the *ToItem methods into
 * ad-flagged RPNewsItem objects and returns them through mView, or calls fallbackRequest, which
 * reaches the inherited request through FallbackRequestRunnable. The random generator and the
 * lazily created TTAdNative are shared across requests.
 */
package com.lordarex.hbnews.libnews;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.hbnews.application.AppInitializer;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.liblyad.LyadNativeLoader;
import com.lordarex.libnews.presenter.NewsListPresenter;
import com.lordarex.libnews.response.RPNewsItem;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.List;
import java.util.Random;

public class NewsAdsPresenter extends NewsListPresenter {

	private Random random = new Random();
	/**
	 * Created on the first Toutiao load from the app's ad manager and reused for later loads.
	 */
	private TTAdNative adNative;

	@Override
	public void getAdsListDataRequest(int channelId, boolean showLoading) {
		// Nothing loads while the config hides encouragement content. The forced flag sends every
		// request to Toutiao and skips the random roll.
		if (MartianConfigSingleton.getInstance().isEncourageHidden()) return;
		if (ConfigSingleton.forceToutiaoAds) {
			loadToutiaoAd(channelId);
			return;
		}
		// Pick an ad source by the configured percentages.
		int percent1 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().feedadsProxyPercent;
		int percent2 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().feedadsToutiaoPercent;
		// The bound is at least 100, so each percentage acts as a share of 100 unless the two sum
		// to more. Example: Toutiao 30 and proxy 50 give 0–29 Toutiao, 30–79 Juhe and 80–99 the
		// inherited request. If they sum to 150, the bound becomes 150 and the inherited branch is
		// never reached.
		int randomNum = random.nextInt(Math.max(100, percent1 + percent2));
		if (randomNum < percent2) {
			loadToutiaoAd(channelId);
		} else if (randomNum < percent1 + percent2) {
			loadJuheAd(channelId);
		} else {
			super.getAdsListDataRequest(channelId, showLoading);
		}
	}

	private void loadGdtExpressAd(int channelId) {
		NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(
				ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
				MartianConfigSingleton.getInstance().getGdtAppId(),
				MartianConfigSingleton.getInstance().getGdtNativeId(), new NewsExpressAdListener(this, channelId));
		nativeExpressAD.loadAD(2);

	}

	/**
	 * Gives FallbackRequestRunnable, which cannot call super on this class, a way to run the
	 * inherited request.
	 */
	void superGetAdsListDataRequest(int channelId, boolean showLoading) {
		super.getAdsListDataRequest(channelId, showLoading);
	}

	/**
	 * Uses the image list with the poster layout when the list is non-empty. Otherwise it uses the
	 * single image URL as a poster, or the icon URL without the poster layout when that image URL
	 * is empty.
	 */
	RPNewsItem gdtRefToItem(NativeADDataRef data) {
		RPNewsItem newsItem = new RPNewsItem();
		newsItem.setAds(true);
		newsItem.setOrigin(data);
		List<String> images = data.getImgList();
		if (images == null || images.isEmpty()) {
			String imgUrl = data.getImgUrl();
			newsItem.setPosterView(true);
			if (TextUtils.isEmpty(imgUrl)) {
				newsItem.setPosterView(false);
				imgUrl = data.getIconUrl();
			}
			newsItem.addImageUrl(imgUrl);
		} else {
			for (String img : images) {
				newsItem.addImageUrl(img);
			}
			newsItem.setPosterView(true);
		}
		String title = data.getTitle();
		String description = data.getDesc();
		if (!TextUtils.isEmpty(description)) {
			// The description is appended only when non-empty. Example: title "Sale" and
			// description "Today only" give "Sale - Today only".
			title += " - " + description;
		}
		newsItem.setTitle(title);
		// The author label, content URL and news id are the same for every item this converter
		// builds. The post time is the moment of conversion.
		newsItem.setAuthor("广告");
		newsItem.setContentUrl("http://www.baidu.com");
		newsItem.setNewsId("lyad");
		newsItem.setPostTime(System.currentTimeMillis());
		return newsItem;
	}

	RPNewsItem juheModelToItem(NativeAdModel data) {
		RPNewsItem newsItem = new RPNewsItem();
		newsItem.setAds(true);
		newsItem.setOrigin(data);
		// Adds every picture in the multi-picture list, or only the single image URL when the list
		// is null or empty. The poster layout is on either way.
		List<String> images = data.getMultiPicUrls();
		if (images == null || images.isEmpty()) {
			newsItem.addImageUrl(data.getImageUrl());
		} else {
			for (String img : images) {
				newsItem.addImageUrl(img);
			}
		}
		newsItem.setTitle(data.getTitle());
		newsItem.setAuthor("广告");
		newsItem.setContentUrl("http://www.baidu.com");
		newsItem.setNewsId("lyad");
		newsItem.setPosterView(true);
		newsItem.setPostTime(System.currentTimeMillis());
		return newsItem;
	}

	/**
	 * Picks one of three placement keys with a second roll over 0–99. A roll below the small-image
	 * share takes the secondary key and turns the poster off, the next three-image share takes the
	 * tertiary key, and the rest takes the primary key. Example: shares 20 and 30 give 0–19
	 * secondary, 20–49 tertiary and 50–99 primary.
	 */
	private void loadJuheAd(int channelId) {
		boolean showPoster = true;
		int percent1 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().smallImageFeedadsProxyPercent;
		int percent2 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().threeImageFeedadsProxyPercent;
		int randomNum = random.nextInt(100);
		String lyPlacementId = "";
		if (randomNum < percent1) {
			lyPlacementId = MartianConfigSingleton.getInstance().getLyadSecondaryKey();
			showPoster = false;
		} else if (randomNum < percent1 + percent2) {
			lyPlacementId = MartianConfigSingleton.getInstance().getLyadTertiaryKey();
		} else {
			lyPlacementId = MartianConfigSingleton.getInstance().getLyadPrimaryKey();
		}
		LyadNativeLoader.loadAd(mContext, lyPlacementId, new JuheAdListener(this, channelId, showPoster));
	}

	/**
	 * Called by the news ad listeners when loading fails or returns nothing. With an Activity
	 * context the inherited request is posted to runOnUiThread; with any other context it runs on
	 * the calling thread.
	 */
	final void fallbackRequest(int channelId) {
		// Fall back to the default ads request, on the UI thread when possible.
		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			activity.runOnUiThread(new FallbackRequestRunnable(this, channelId));
		} else {
			super.getAdsListDataRequest(channelId, false);
		}
	}

	protected void loadGdtCustomAd(int channelId) {
		NativeAD nativeAd = new NativeAD(mContext,
				"YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID",
				new GdtCustomAdListener(this, channelId));
		nativeAd.loadAD(2);
	}

	/**
	 * Uses the image list when present, otherwise the icon. Video-mode ads that have an ad view
	 * also get the icon as share image, the title as summary, the wrapped view as custom view and
	 * the TOUTIAO_VIDEO news type.
	 */
	RPNewsItem toutiaoAdToItem(TTFeedAd data) {
		RPNewsItem newsItem = new RPNewsItem();
		newsItem.setAds(true);
		newsItem.setOrigin(data);
		List<TTImage> images = data.getImageList();
		if (images == null || images.isEmpty()) {
			newsItem.addImageUrl(data.getIcon().getImageUrl());
		} else {
			for (TTImage img : images) {
				newsItem.addImageUrl(img.getImageUrl());
			}
		}
		newsItem.setTitle(data.getDescription());
		newsItem.setAuthor("广告");
		newsItem.setContentUrl("http://www.baidu.com");
		newsItem.setNewsId("toutiao");
		newsItem.setPosterView(true);
		newsItem.setPostTime(System.currentTimeMillis());
		if (data.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO && data.getAdView() != null) {
			newsItem.setShareImageUrl(data.getIcon().getImageUrl());
			newsItem.setSummary(data.getTitle());
			newsItem.setCustomView(new ViewWrapper(data.getAdView()));
			newsItem.setNewsType("TOUTIAO_VIDEO");
		}
		return newsItem;
	}

	private void loadToutiaoAd(int channelId) {
		if (adNative == null) {
			adNative = AppInitializer.getAdManager().createAdNative(mContext);
		}
		// Each request asks for two ads, accepts images at 640x320 and allows deep links.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_TOUTIAO_NEWS_CODE_ID")
				.setSupportDeepLink(true)
				.setImageAcceptedSize(640, 320)
				.setAdCount(2)
				.build();
		adNative.loadFeedAd(adSlot, new ToutiaoFeedAdListener(this, channelId));
	}
}
