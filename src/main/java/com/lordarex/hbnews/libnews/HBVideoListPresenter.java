/*
 * Picks one ad source per ad request by drawing a random percent against cumulative configured
 * shares: a feed SDK with two slots, a native-ad SDK, an express-ad SDK, or else the base class's
 * own request. Each source loader builds a Kan360VideoList with one item per ad and hands it to
 * mView.returnAdsListData. When a source fails or returns nothing, the loader falls back to the
 * base request with needNext set to false. The random field is the only state kept between calls.
 */
package com.lordarex.hbnews.libnews;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.android.miads.MimoInstance;
import com.lordarex.android.miads.MimoWorker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.liblyad.LYAdUtils;
import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.libnews.presenter.VideoListPresenter;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HBVideoListPresenter extends VideoListPresenter {

	private Random random;

	public HBVideoListPresenter() {
		super();
		this.random = new Random();
	}

	@Override
	public void getAdsListDataRequest(final int channelId, final boolean needNext) {
		// nextInt(100) yields 0 to 99, and the shares act as cumulative thresholds. Example:
		// XiaoMi 20, proxy 30, GDT 10 gives 0-19 XiaoMi, 20-49 LY, 50-59 GDT, and 60-99 base. If
		// the shares sum to 100 or more, the base branch is never taken.
		int percent = random.nextInt(100);
		// The options are read again on every call, so a changed share applies from the next
		// request.
		int feedAdsProxyPercent = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsProxyPercent;
		int feedAdsGDTPercent = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsGDTPercent;
		int feedAdsXiaoMiPercent = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsXiaoMiPercent;

		if (percent < feedAdsXiaoMiPercent) {
			loadXiaoMiFeedAds(channelId);
		} else if (percent < feedAdsProxyPercent + feedAdsXiaoMiPercent) {
			loadLYFeedAds(channelId);
		} else if (percent < feedAdsGDTPercent + feedAdsProxyPercent + feedAdsXiaoMiPercent) {
			loadGDTFeedAds(channelId);
		} else {
			super.getAdsListDataRequest(channelId, needNext);
		}
	}

	/**
	 * Requests two feed slots. The base request is used at most once, when both slots report
	 * failure or neither returned a worker.
	 */
	private void loadXiaoMiFeedAds(int channelId) {
		// One-element arrays let both anonymous listeners update the same counter and flag, which
		// captured locals cannot do.
		final int[] failedSlots = {0};
		final boolean[] fellBack = {false};
		MimoWorker mimoWorker1 = MimoInstance.getInstance().requestLargeFeedList(MartianConfigSingleton.getWXInstance().getMimoNativeId1(),
				new MimoAdListener() {
					@Override
					public void onAdPresent() {
						LogUtil.error(this, "Mimo ads present");
					}

					@Override
					public void onAdClick() {
						LogUtil.error(this, "Mimo ads click");
					}

					@Override
					public void onAdDismissed() {
						LogUtil.error(this, "Mimo ads dismiss");
					}

					@Override
					public void onAdFailed(String s) {
						// The count is shared, so the second failure from either listener triggers
						// the fallback.
						if (++failedSlots[0] == 2) {
							fallBackOnce(fellBack, channelId);
						}
					}

					@Override
					public void onAdLoaded() {
						LogUtil.error(this, "Mimo ads loaded");
					}
				});


		MimoWorker mimoWorker2 = MimoInstance.getInstance().requestLargeFeedList(MartianConfigSingleton.getWXInstance().getMimoNativeId2(),
				new MimoAdListener() {
					@Override
					public void onAdPresent() {
						LogUtil.error(this, "Mimo ads present");
					}

					@Override
					public void onAdClick() {
						LogUtil.error(this, "Mimo ads click");
					}

					@Override
					public void onAdDismissed() {
						LogUtil.error(this, "Mimo ads dismiss");
					}

					@Override
					public void onAdFailed(String s) {
						if (++failedSlots[0] == 2) {
							fallBackOnce(fellBack, channelId);
						}
					}

					@Override
					public void onAdLoaded() {
						LogUtil.error(this, "Mimo ads loaded");
					}
				});


		Kan360VideoList videoList = new Kan360VideoList();
		// A null worker adds no item, so the list holds zero, one or two entries.
		if (mimoWorker1 != null) {
			Kan360Video video = new Kan360Video();
			video.setCustomView(new MimoNativeViewWrapper(mimoWorker1));
			videoList.addVideo(video);
		}

		if (mimoWorker2 != null) {
			Kan360Video video = new Kan360Video();
			video.setCustomView(new MimoNativeViewWrapper(mimoWorker2));
			videoList.addVideo(video);
		}

		// Treats a list without entries as "neither returned a worker"; fellBack stops the failure
		// listeners from requesting the base data again.
		if (videoList.getRes() == null || videoList.getRes().isEmpty()) {
			fallBackOnce(fellBack, channelId);
		} else {
			// The list is delivered right after the requests, without waiting for onAdLoaded.
			mView.returnAdsListData(videoList);
		}
	}

	private void loadGDTFeedAds(final int channelId) {
		// Full width with automatic height; the listener either delivers the views or falls back.
		NativeExpressAD mAdManager = new NativeExpressAD(mContext, new ADSize(
				ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), MartianConfigSingleton.getWXInstance().getGDTAppId(),
				MartianConfigSingleton.getWXInstance().getGDTNativeId(), new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onNoAD(AdError adError) {
				fetchSuperAds(channelId);
			}

			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				// An empty or null result is handled the same way as onNoAD.
				if (list == null || list.isEmpty()) {
					fetchSuperAds(channelId);
				} else {
					Kan360VideoList videoList = new Kan360VideoList();
					for (NativeExpressADView adView : list) {
						Kan360Video video = new Kan360Video();
						video.setCustomView(new GDTNativeViewWrapper(adView));
						videoList.addVideo(video);
					}
					mView.returnAdsListData(videoList);
				}
			}

			@Override
			public void onRenderFail(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADExposure(NativeExpressADView nativeExpressADView) {
				// Once an ad is shown, its parent is asked to lay out again.
				nativeExpressADView.getParent().requestLayout();
			}

			@Override
			public void onADClicked(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADClosed(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

			}
		});
		// Asks for two ads, one list item per view delivered in onADLoaded.
		mAdManager.loadAD(2);
	}

	private void loadLYFeedAds(final int channelId) {
		LYAdUtils.requestNativeAd(mContext, MartianConfigSingleton.getWXInstance().getLYNativeId(), new AdViewNativeListener() {
			@Override
			public void onAdFailed(String s) {
				// Calls the base implementation directly, which has the same effect as
				// fetchSuperAds.
				HBVideoListPresenter.super.getAdsListDataRequest(channelId, false);
			}

			@Override
			public void onAdRecieved(String s, ArrayList arrayList) {
				if (arrayList == null || arrayList.isEmpty()) {
					fetchSuperAds(channelId);
					return;
				}
				Kan360VideoList videoList = new Kan360VideoList();
				for (Object object : arrayList) {
					// Each element is assumed to be a NativeAdModel; any other type throws
					// ClassCastException here.
					NativeAdModel model = (NativeAdModel) object;
					videoList.addVideo(toVideoItem(model));
				}
				mView.returnAdsListData(videoList);
			}

			@Override
			public void onAdStatusChanged(String s, int i) {
				// A status change such as a click or exposure is only logged.
				LogUtil.error(this, "LY ads status changed");
			}
		});
	}

	/**
	 * Maps one native ad to a list item. The title goes to T and the image URL to both the icon
	 * and I. F gets a fixed label, and the model is kept as origin.
	 */
	private Kan360Video toVideoItem(NativeAdModel ad) {
		Kan360Video item = new Kan360Video();
		String title = ad.getTitle();
		item.setT(title);
		item.setRPAds(true);
		item.setOrigin(ad);
		item.setF("广告");
		item.setRpIconUrl(ad.getImageUrl());
		item.setRPAds(true);
		item.setI(ad.getImageUrl());
		return item;
	}

	/**
	 * Calls super rather than this.getAdsListDataRequest, so the fallback does not redraw a
	 * percent and cannot loop back into an ad source.
	 */
	private void fetchSuperAds(int channel) {
		super.getAdsListDataRequest(channel, false);
	}

	/**
	 * The flag is set before fetching, so any later call with the same array does nothing.
	 */
	private void fallBackOnce(boolean[] done, int channelId) {
		if (!done[0]) {
			done[0] = true;
			fetchSuperAds(channelId);
		}
	}
}
