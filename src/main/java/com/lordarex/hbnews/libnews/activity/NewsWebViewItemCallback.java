/*
 * Receives a loaded news item for NewsWebViewActivity and sets the guide state, share state and
 * share image from it. Load errors and the loading indicator are ignored.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.callback.NewsItemLoader;
import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

class NewsWebViewItemCallback extends NewsItemLoader {
    final NewsWebViewActivity activity;

    NewsWebViewItemCallback(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        applyNewsItem((RPNewsItem) data);
    }

    @Override
    protected void showLoading(boolean showLoading) {
    }

    @Override
    public void onResultError(ErrorResult error) {
    }

    public void applyNewsItem(RPNewsItem item) {
        if (item == null) {
            return;
        }
        // Unlike the Martian variant, each received item replaces newsItem whole.
        activity.newsItem = item;
        // guideShown mirrors readBefore, so the read guide is shown as true only when the item was
        // not read before.
        activity.guideShown = item.getReadBefore();
        activity.shared = item.getShareBefore();
        activity.shareUrl = item.getShareUrl();
        if (!activity.guideShown) {
            activity.updateGuideImage(true);
        } else {
            activity.updateGuideImage(false);
        }
        // loaded is set only for unshared items. The share image comes from shareImageUrl,
        // otherwise from the first non-empty imageUrls entry, and the chosen URL is kept in
        // shareTag. With neither present, nothing downloads.
        if (!activity.shared) {
            activity.loaded = true;
            if (!StringUtils.isEmpty(item.getShareImageUrl())) {
                activity.shareTag = item.getShareImageUrl();
                activity.downloadBitmapAsync(item.getShareImageUrl());
            } else if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()
                    && !StringUtils.isEmpty(item.getImageUrls().get(0))) {
                activity.shareTag = item.getImageUrls().get(0);
                activity.downloadBitmapAsync(item.getImageUrls().get(0));
            }
        }

        // The guide image is hidden only when both read and share are already done.
        if (activity.guideShown && activity.shared) {
            activity.guideImage.setVisibility(View.GONE);
        }

    }
}
