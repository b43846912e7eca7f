/*
 * Picks, for each ad request on a news channel, which source fills the feed: a random draw against
 * configured percentages selects the Mimo feed, LY native ads, GDT express ads or the base
 * presenter's own request. Each source turns what it receives into RPNewsItem entries, either by
 * wrapping a provider view as a custom view or by copying titles and images, and passes the list
 * to the view through returnNewsAdsList. When a source reports failure or returns nothing,
 * fetchSuperAds hands the request to the base presenter, so the feed still gets the base ads.
 */
package com.lordarex.hbnews.libnews;

import android.text.TextUtils;
import android.view.View;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.android.miads.MimoAdViewListener;
import com.lordarex.android.miads.MimoInstance;
import com.lordarex.android.miads.MimoVideoWorker;
import com.lordarex.android.miads.MimoWorker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.liblyad.LYAdUtils;
import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.presenter.NewsListPresenter;
import com.lordarex.libnews.response.RPNewsItem;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HBNewsListPresenter extends NewsListPresenter {

  private Random random = new Random();

  @Override
  public void getAdsListDataRequest(final int channelId, boolean noCache) {
    // nextInt(100) gives 0 to 99, which is compared with cumulative thresholds. With XiaoMi 30,
    // proxy 20 and GDT 10, the bounds are 30, 50 and 60: draws 0 to 29 pick Mimo, 30 to 49 LY, 50
    // to 59 GDT, and 60 to 99 the base request. Percentages that sum past 100 leave later sources
    // fewer draws or none, and all zeros always pick the base request.
    int randomRate = random.nextInt(100);

    int rateMimo = MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsXiaoMiPercent;
    int rateLy = rateMimo + MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsProxyPercent;
    int rateGdt = rateLy + MartianConfigSingleton.getWXInstance().redpaperMgr.getOptions().feedadsGDTPercent;

    if (randomRate < rateMimo) {
      loadXiaoMiFeedAds(channelId);
    } else if (randomRate < rateLy) {
      loadLYFeedAds(channelId);
    } else if (randomRate < rateGdt) {
      loadGDTFeedAds(channelId);
    } else {
      // Only this branch forwards the caller's noCache; fallbacks from the sources always pass
      // false.
      super.getAdsListDataRequest(channelId, noCache);
    }
  }

  private void loadXiaoMiVideoFeedList(final int channelId) {
    // Requests two video slots by separate ids and sends one list entry for each non-null worker.
    // Only the first slot's failure calls the base request.
    MimoVideoWorker newsBigAdCache1 =
        MimoInstance.getInstance().requestVideoFeedList(MartianConfigSingleton.getWXInstance().getMimoVideoFeedId1(), new MimoAdViewListener() {
          @Override
          public void onAdPresent(View adView) {

          }

          @Override
          public void onAdClick(View adView) {

          }

          @Override
          public void onAdDismissed(View adView) {

          }

          @Override
          public void onAdFailed(String message) {
            fetchSuperAds(channelId);
          }

          @Override
          public void onAdLoaded(View adView) {

          }
        });

    MimoVideoWorker newsBigAdCache2 =
        MimoInstance.getInstance().requestVideoFeedList(MartianConfigSingleton.getWXInstance().getMimoVideoFeedId2(), new MimoAdViewListener() {
          @Override
          public void onAdPresent(View adView) {

          }

          @Override
          public void onAdClick(View adView) {

          }

          @Override
          public void onAdDismissed(View adView) {

          }

          @Override
          public void onAdFailed(String message) {
          }

          @Override
          public void onAdLoaded(View adView) {

          }
        });
    List<RPNewsItem> result = new ArrayList<>();
    if (newsBigAdCache1 != null) {
      RPNewsItem item = new RPNewsItem();
      item.setCustomView(new MimoVideoViewWrapper(newsBigAdCache1));
      result.add(item);
    }

    if (newsBigAdCache2 != null) {
      RPNewsItem item = new RPNewsItem();
      item.setCustomView(new MimoVideoViewWrapper(newsBigAdCache2));
      result.add(item);
    }

    ((NewsListContract.View)mView).returnNewsAdsList(result);
  }

  /**
   * Requests two large-feed slots and wraps each one that returned a worker. The base request is
   * used at most once, when both slots report failure or neither returned a worker.
   */
  private void loadXiaoMiFeedAds(final int channelId) {
    // Single-element arrays let both anonymous listeners share a mutable counter and flag, because
    // captured locals must be effectively final.
    final int[] failedSlots = {0};
    // fallBackOnce sets this flag, and both listeners and the empty-list check at the end pass
    // this same array.
    final boolean[] fellBack = {false};
    MimoWorker newsBigAdCache1 =
        MimoInstance.getInstance().requestLargeFeedList(MartianConfigSingleton.getWXInstance().getMimoNativeId1(), new MimoAdListener() {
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
            // The counter is shared across both slots, so the fallback fires on the second
            // reported failure: slot 1 fails (count 1), slot 2 fails (count 2), and the base
            // request runs.
            if (++failedSlots[0] == 2) {
              fallBackOnce(fellBack, channelId);
            }
          }

          @Override
          public void onAdLoaded() {
            LogUtil.error(this, "Mimo ads loaded");
          }
        });

    MimoWorker newsBigAdCache2 =
        MimoInstance.getInstance().requestLargeFeedList(MartianConfigSingleton.getWXInstance().getMimoNativeId2(), new MimoAdListener() {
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

    List<RPNewsItem> result = new ArrayList<>();
    if (newsBigAdCache1 != null) {
      RPNewsItem item = new RPNewsItem();
      item.setCustomView(new MimoNativeViewWrapper(newsBigAdCache1));
      result.add(item);
    }

    if (newsBigAdCache2 != null) {
      RPNewsItem item = new RPNewsItem();
      item.setCustomView(new MimoNativeViewWrapper(newsBigAdCache2));
      result.add(item);
    }
    if (result.isEmpty()) {
      fallBackOnce(fellBack, channelId);
    } else {
      ((NewsListContract.View)mView).returnNewsAdsList(result);
    }
  }

  private void loadGDTFeedAds(final int channelId) {
    // FULL_WIDTH with AUTO_HEIGHT lets the ad take the list's width and size its height to its
    // content, and loadAD(2) below asks for two ads.
    NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext,
        new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
        MartianConfigSingleton.getWXInstance().getGDTAppId(),
        MartianConfigSingleton.getWXInstance().getGDTNativeId(),
        new NativeExpressAD.NativeExpressADListener() {
          @Override
          public void onADLoaded(List<NativeExpressADView> adList) {
            // A loaded callback with no ads is handled like onNoAD and falls back to the base
            // request.
            if (adList == null || adList.isEmpty()) {
              fetchSuperAds(channelId);
              return;
            }
            List<RPNewsItem> result = new ArrayList<>();
            // Each ad view is wrapped, so rendering starts only when the list initializes the
            // wrapper and ends with the wrapper's destroy.
            for (NativeExpressADView view : adList) {
              RPNewsItem item = new RPNewsItem();
              item.setCustomView(new GDTNativeViewWrapper(view));
              result.add(item);
            }

            ((NewsListContract.View)mView).returnNewsAdsList(result);
          }

          @Override
          public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

          }

          @Override
          public void onRenderFail(NativeExpressADView nativeExpressADView) {

          }

          @Override
          public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Asks the ad's parent to lay out again once the ad is shown, so the auto-sized height
            // is applied in the list.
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
          public void onNoAD(AdError adError) {
            fetchSuperAds(channelId);
          }

          @Override
          public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

          }

          @Override
          public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

          }
        });
    nativeExpressAD.loadAD(2);
  }


  /**
   * A non-empty image list is copied whole with poster view on. Otherwise the single image URL is
   * used with poster view on, and if that is empty, the icon URL is used with poster view off.
   */
  private RPNewsItem toNewsItem(NativeADDataRef ad) {
    RPNewsItem item = new RPNewsItem();
    item.setAds(true);
    item.setOrigin(ad);

    List<String> imageUrls = ad.getImgList();
    String imageUrl = "";
    if (imageUrls != null && !imageUrls.isEmpty()) {
      for (String url : imageUrls) {
        item.addImageUrl(url);
      }
      item.setPosterView(true);
    } else {
      imageUrl = ad.getImgUrl();
      item.setPosterView(true);
      if (TextUtils.isEmpty(imageUrl)) {
        item.setPosterView(false);
        imageUrl = ad.getIconUrl();
      }
      item.addImageUrl(imageUrl);
    }

    String title = ad.getTitle();
    String desc = ad.getDesc();
    // The description is appended only when present: title "A" and description "B" give "A - B",
    // while an empty description leaves the title unchanged.
    if (!TextUtils.isEmpty(desc)) title = title + " - " + desc;
    item.setTitle(title);
    // The remaining fields are fixed: the author label, content URL and newsId "lyad", with the
    // post time set to the current time.
    item.setAuthor("广告");
    item.setContentUrl("http://www.baidu.com");
    item.setNewsId("lyad");
    item.setPostTime(System.currentTimeMillis());

    return item;
  }

  private void loadLYFeedAds(final int channelId) {
    LYAdUtils.requestNativeAd(mContext, MartianConfigSingleton.getWXInstance().getLYNativeId(), new AdViewNativeListener() {
      @Override
      public void onAdRecieved(String s, ArrayList arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
          fetchSuperAds(channelId);
          return;
        }
        List<RPNewsItem> items = new ArrayList<>();
        for (Object objectsAd : arrayList) {
          // Elements arrive in a raw list and are cast to NativeAdModel, then converted by the
          // matching toNewsItem overload.
          NativeAdModel ad = (NativeAdModel) objectsAd;
          items.add(toNewsItem(ad));
        }
        ((NewsListContract.View) mView).returnNewsAdsList(items);
      }

      @Override
      public void onAdFailed(String s) {
        fetchSuperAds(channelId);
      }

      @Override
      public void onAdStatusChanged(String s, int i) {

      }
    });

  }

  private void fetchSuperAds(int channelId) {
    // Passes false for noCache, whatever the original request asked.
    super.getAdsListDataRequest(channelId, false);
  }

  private void fallBackOnce(boolean[] done, int channelId) {
    // The first call sets the flag and requests the base ads; later calls with the same array do
    // nothing.
    if (!done[0]) {
      done[0] = true;
      fetchSuperAds(channelId);
    }
  }


  private RPNewsItem toNewsItem(NativeAdModel ad) {
    RPNewsItem item = new RPNewsItem();
    item.setAds(true);
    item.setOrigin(ad);

    // Prefers the multi-picture list and otherwise adds the single image URL. Unlike the other
    // overload, there is no icon fallback, the title is used without a description, and poster
    // view is always on.
    List<String> imageUrls = ad.getMultiPicUrls();
    String imageUrl = "";
    if (imageUrls != null && !imageUrls.isEmpty()) {
      for (String url : imageUrls) {
        item.addImageUrl(url);
      }
    } else {
      imageUrl = ad.getImageUrl();
      item.addImageUrl(imageUrl);
    }

    item.setTitle(ad.getTitle());
    item.setAuthor("广告");
    item.setContentUrl("http://www.baidu.com");
    item.setNewsId("lyad");
    item.setPosterView(true);
    item.setPostTime(System.currentTimeMillis());

    return item;
  }
}
