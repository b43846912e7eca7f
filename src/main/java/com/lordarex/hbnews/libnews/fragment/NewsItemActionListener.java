/*
 * Handles exposure and clicks for items in a NewsListFragment2 list. Ads backed by a third-party
 * SDK object report to that SDK. Everything else goes through expose-report URLs or, on click,
 * through ShareHelper, which falls back to opening the item's content URL in the news web view.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.listener.NewsItemListener;
import com.lordarex.libnews.response.RPNewsItem;
import com.qq.e.ads.nativ.NativeADDataRef;

class NewsItemActionListener implements NewsItemListener {
    final NewsListFragment2 fragment;
    NewsItemActionListener(NewsListFragment2 newsListFragment) {
        fragment=newsListFragment;
    }

    @Override
    public void onItemExpose(View view, MartianActivity activity, RPNewsItem newsItem, int position) {
        // Items already marked exposed are not reported again; this method does not set the flag
        // itself.
        if (newsItem.isExposed()) {
            return;
        }

        // An ad whose origin is neither of the two SDK types gets no report at all.
        if (newsItem.isAds() && newsItem.getOrigin() != null) {
            Object origin = newsItem.getOrigin();
            if (origin instanceof NativeAdModel) {
                ((NativeAdModel)origin).onDisplay(view);
            } else if (origin instanceof NativeADDataRef) {
                ((NativeADDataRef)origin).onExposured(view);
            }
        } else {
            SmNativeAdsHelper.reportUrls(newsItem.getExposeReportUrls());
        }
    }

    @Override
    public void onItemClick(View view, MartianActivity activity, RPNewsItem newsItem, boolean newsWebView,
                            int position) {
        if (newsItem.isAds() && newsItem.getOrigin() != null) {
            Object origin = newsItem.getOrigin();
            if (origin instanceof NativeAdModel) {
                ((NativeAdModel) origin).onClick(view);
                return;
            } else if (origin instanceof NativeADDataRef) {
                ((NativeADDataRef) origin).onClicked(view);
                return;
            }
        }

        // handleNewsItem gets the first chance at the click and receives a download listener for
        // app tasks. A false result means it did not take the click, so the article opens, with
        // the list position passed as the detail type.
        if (!ShareHelper.handleNewsItem(activity, newsItem, new AppTaskDownloadListener( this))) {
            fragment.openWebView(activity,
                    newsItem.getContentUrl(), newsWebView, newsItem.getNewsId(),
                    newsItem.getUkey(), newsItem.getTkey(), position);

        }
    }
}
