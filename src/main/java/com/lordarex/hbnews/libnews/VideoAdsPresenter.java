/*
 * Extends the video list presenter in two ways. Video pages come from a Kan360 or DongFang loader,
 * chosen by the enabled video type. Feed ads come from one of several sources, picked at random by
 * remote-config percentages, with the inherited ad request as the default. Ad listeners get this
 * presenter and the channel id. They convert results into Kan360Video entries through the *ToVideo
 * methods and return them through mView, or call fallbackRequest. The TTAdNative instance is
 * created lazily and reused, as is the random generator.
 */
package com.lordarex.hbnews.libnews;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.hbnews.application.AppInitializer;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.liblyad.LyadNativeLoader;
import com.lordarex.libnews.presenter.VideoListPresenter;
import com.lordarex.libnews.request.video.DongFangParams;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.Random;

public class VideoAdsPresenter extends VideoListPresenter {

	private TTAdNative adNative;
	private Random random = new Random();

	@Override
	public void getAdsListDataRequest(int videoChannelId, boolean showLoading) {
		// Nothing loads while the config hides encouragement content. The forced flag sends every
		// request to Toutiao and skips the roll.
		if (MartianConfigSingleton.getInstance().isEncourageHidden()) return;
		if (ConfigSingleton.forceToutiaoAds) {
			loadToutiaoAd(videoChannelId);
			return;
		}
		// Pick an ad source by the configured percentages.
		int percent1 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().feedadsProxyPercent;
		int percent2 = MartianConfigSingleton.getInstance().remoteConfig
				.getConfig().feedadsToutiaoPercent;
		// The bound of the roll is at least 100. Example: Toutiao 10 and proxy 40 give 0–9
		// Toutiao, 10–49 Juhe and 50–99 the inherited request. A sum above 100 raises the bound
		// and leaves no room for the inherited branch.
		int randomNum = random.nextInt(Math.max(100, percent1 + percent2));
		if (randomNum < percent2) {
			loadToutiaoAd(videoChannelId);
		} else if (randomNum < percent1 + percent2) {
			loadJuheAd(videoChannelId);
		} else {
			super.getAdsListDataRequest(videoChannelId, showLoading);
		}
	}

	private void loadGdtExpressAd(int videoChannelId) {
		NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(
				ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
				MartianConfigSingleton.getInstance().getGdtAppId(),
				MartianConfigSingleton.getInstance().getGdtNativeId(),
				new VideoExpressAdListener(this, videoChannelId));
		nativeExpressAD.loadAD(2);

	}

	@Override
	public void getVideosListDataRequest(RPVideoChannel channel,
			int primary_id, int second_id, String key) {
		// A null channel loads nothing. Type 1 loads from Kan360 with primary_id as the page
		// number. Type 3 loads from DongFang with primary_id as page number, second_id as index,
		// key as start key, and the stored preference for the channel URL as read history. Any
		// other type loads nothing.
		if (channel == null) return;
		if (MartianConfigSingleton.getInstance().getEnableVideoType() == 1) {
			Kan360VideoTask task = new Kan360VideoTask(this);
			task.getParams().setVideoChannel(channel);
			task.getParams().setPage(primary_id);
			task.executeParallel();
		} else if (MartianConfigSingleton.getInstance().getEnableVideoType() == 3) {
			DongFangVideoTask task  = new DongFangVideoTask(this);
			((DongFangParams) task.getParams()).setType(channel.getChannelUrl());
			((DongFangParams) task.getParams()).setPgnum(primary_id);
			((DongFangParams) task.getParams()).setIdx(second_id);
			((DongFangParams) task.getParams()).setStartkey(key);
			((DongFangParams) task.getParams()).setReadhistory(MartianConfigSingleton.getInstance().getPrefValue(channel
					.getChannelUrl()));
			task.executeParallel();
		}
	}


	/**
	 * The ad title becomes t and the fixed label becomes f. The single image URL fills both the
	 * icon and the image.
	 */
	Kan360Video juheModelToVideo(NativeAdModel data) {
		Kan360Video video = new Kan360Video();
		video.setT(data.getTitle());
		video.setRPAds(true);
		video.setOrigin(data);
		video.setF("广告");
		video.setRpIconUrl(data.getImageUrl());
		video.setRPAds(true);
		video.setI(data.getImageUrl());
		return video;
	}

	private void loadJuheAd(int videoChannelId) {
		// Video ads always use the primary placement key, without the roll the news presenter
		// makes.
		String lyPlacementId = MartianConfigSingleton.getInstance().getLyadPrimaryKey();
		LyadNativeLoader.loadAd(mContext, lyPlacementId, new JuheNativeAdListener(this, videoChannelId));
	}

	/**
	 * Unlike the news presenter, this runs the inherited request directly on the calling thread,
	 * with loading off.
	 */
	final void fallbackRequest(int videoChannelId) {
		superGetAdsListDataRequest(videoChannelId, false);
	}

	void superGetAdsListDataRequest(int videoChannelId, boolean showLoading) {
		super.getAdsListDataRequest(videoChannelId, showLoading);
	}

	/**
	 * Falls back to the icon URL when the image URL is empty, and the chosen URL fills both the
	 * icon and the image.
	 */
	Kan360Video gdtRefToVideo(NativeADDataRef data) {
		Kan360Video video = new Kan360Video();
		video.setT(data.getTitle());
		video.setRPAds(true);
		video.setOrigin(data);
		video.setF("广告");
		String imgUrl = data.getImgUrl();
		if (TextUtils.isEmpty(imgUrl)) {
			imgUrl = data.getIconUrl();
		}
		video.setRpIconUrl(imgUrl);
		video.setRPAds(true);
		video.setI(imgUrl);
		return video;
	}

	protected void loadGdtCustomAd(int videoChannelId) {
		NativeAD nativeAd = new NativeAD(mContext,
				"YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID",
				new GdtNativeAdListener(this, videoChannelId));
		nativeAd.loadAD(2);
	}

	/**
	 * Always uses the icon as the image. Video-mode ads that have an ad view also get the icon as
	 * from-icon, the wrapped view as custom view and TOUTIAO_VIDEO as id.
	 */
	Kan360Video toutiaoAdToVideo(TTFeedAd data) {
		Kan360Video video = new Kan360Video();
		video.setT(data.getDescription());
		video.setRPAds(true);
		video.setOrigin(data);
		video.setF("头条广告");
		String imgUrl = data.getIcon().getImageUrl();
		video.setRpIconUrl(imgUrl);
		video.setRPAds(true);
		video.setI(imgUrl);
		if (data.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO && data.getAdView() != null) {
			video.setFromicon(data.getIcon().getImageUrl());
			video.setCustomView(new ViewWrapper(data.getAdView()));
			video.setId("TOUTIAO_VIDEO");
		}
		return video;
	}

	private void loadToutiaoAd(int videoChannelId) {
		if (adNative == null) {
			adNative = AppInitializer.getAdManager().createAdNative(mContext);
		}
		// Each request asks for two ads under the video code id, accepts images at 640x320 and
		// allows deep links.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_TOUTIAO_VIDEO_CODE_ID")
				.setSupportDeepLink(true)
				.setImageAcceptedSize(640, 320)
				.setAdCount(2)
				.build();
		adNative.loadFeedAd(adSlot, new ToutiaoFeedAdListener2(this, videoChannelId));
	}
}
