/*
 * Connects the news adapter to exposure reporting and click handling. Ad items that carry an SDK
 * object report exposures and clicks through that object; other items report exposures by URL, and
 * their clicks go first to ShareHelper and then, if it declines, to the fragment's web view
 * launcher.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.response.RPNewsItem;
import com.qq.e.ads.nativ.NativeADDataRef;

class NewsItemListener implements com.lordarex.libnews.listener.NewsItemListener {
    final NewsListFragment fragment;

    NewsItemListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemExpose(View view, final MartianActivity activity, RPNewsItem newsItem, final int position) {
        // Items already flagged as exposed report nothing here.
        if (newsItem.isExposed()) {
            return;
        }
        if (newsItem.isAds() && newsItem.getOrigin() != null) {
            Object origin = newsItem.getOrigin();
            // For TTFeedAd the item view must be a ViewGroup. Registering it lets the SDK handle
            // clicks, which is why onItemClick ignores them.
            if (origin instanceof NativeAdModel) {
                ((NativeAdModel) origin).onDisplay(view);
            } else if (origin instanceof NativeADDataRef) {
                ((NativeADDataRef) origin).onExposured(view);
            } else if (origin instanceof TTFeedAd) {
                ((TTFeedAd)origin).registerViewForInteraction((ViewGroup) view, view, new AdInteractionListener(this));
                AdDownloadListener downloadListener = new AdDownloadListener(this);
                ((TTFeedAd) origin).setDownloadListener(downloadListener);
            }
        } else {
            // Plain news items, and ad items without an SDK object, report through their exposure
            // URLs.
            SmNativeAdsHelper.reportUrls(newsItem.getExposeReportUrls());
        }
    }


    @Override
    public void onItemClick(View view, final MartianActivity activity, RPNewsItem newsItem, boolean swipeRight, final int position) {
        // An ad whose origin is none of the three SDK types falls through to the normal news
        // handling below.
        if (newsItem.isAds() && newsItem.getOrigin() != null) {
            Object origin = newsItem.getOrigin();
            if (origin instanceof NativeAdModel) {
                ((NativeAdModel) origin).onClick(view);
                return;
            } else if (origin instanceof NativeADDataRef) {
                ((NativeADDataRef) origin).onClicked(view);
                return;
            } else if (origin instanceof TTFeedAd) {
                return;
            }
        }

        // ShareHelper gets the first chance at the item, with an AppTaskListener for any app task
        // it starts; only when it returns false is the article opened.
        if (!ShareHelper.handleNewsItem(activity, newsItem, new AppTaskListener(this))) {
            fragment.openNewsItem(activity, newsItem, position, swipeRight);
        }
    }

}
