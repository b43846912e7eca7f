/*
 * Receives a loaded news item for MartianNewsWebViewActivity and copies its read and share state
 * into the activity. It starts a share-image download while the item is not yet shared, then
 * refreshes the views. A load error falls back to loadAdWall, and the loading indicator is
 * ignored.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.callback.NewsItemLoader;
import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

class MartianNewsWebViewItemCallback extends NewsItemLoader {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewItemCallback(MartianNewsWebViewActivity activity) {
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
        activity.loadAdWall();
    }

    public void applyNewsItem(RPNewsItem item) {
        if (item == null) {
            return;
        }
        activity.newsRead = item.getReadBefore();
        activity.shared = item.getShareBefore();
        // The first item is stored whole. Later items only update the read and share flags, so the
        // fields of the existing item stay as they were.
        if (activity.newsItem == null) {
            activity.newsItem = item;
        } else {
            activity.newsItem.setReadBefore(item.getReadBefore());
            activity.newsItem.setShareBefore(item.getShareBefore());
        }
        // shareUrl is taken from activity.newsItem, so after the first load it still comes from
        // the first item and not the new one.
        activity.shareUrl = activity.newsItem.getShareUrl();
        if (!activity.shared) {
            // The share image URL is preferred, otherwise the first non-empty entry of imageUrls.
            // The chosen URL goes into appTaskId before the download starts. With neither URL
            // present, nothing is downloaded.
            if (!StringUtils.isEmpty(item.getShareImageUrl())) {
                activity.appTaskId = item.getShareImageUrl();
                activity.downloadShareImage(item.getShareImageUrl());
            } else if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()
                    && !StringUtils.isEmpty(item.getImageUrls().get(0))) {
                activity.appTaskId = item.getImageUrls().get(0);
                activity.downloadShareImage(item.getImageUrls().get(0));
            }
        }

        activity.refreshViews();
    }
}
