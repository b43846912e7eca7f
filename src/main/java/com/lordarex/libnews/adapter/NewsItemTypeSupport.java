/*
 * Chooses the row type, and from it the layout, for each RPNewsItem shown by NewsListAdapter.
 */
package com.lordarex.libnews.adapter;

import com.lordarex.libnews.R;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.MultiItemTypeSupport;
import com.ta.utdid2.android.utils.StringUtils;

class NewsItemTypeSupport implements MultiItemTypeSupport<RPNewsItem> {

    @Override
    public int getLayoutId(int itemType) {
        // TYPE_NORMAL and any unknown code fall back to item_news.
        return itemType == NewsListAdapter.TYPE_PHOTO ? R.layout.item_news_photo : itemType == NewsListAdapter.TYPE_CUSTOM ? R.layout.item_news_custom
                : itemType == NewsListAdapter.TYPE_TEXT ? R.layout.item_news_text : itemType == NewsListAdapter.TYPE_VIDEO ? R.layout.item_news_video : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position, RPNewsItem item) {
        // Order matters: video, custom, text-only, normal, then photo. Text rows need both URL
        // lists null or empty. Normal rows need at most one image URL and no poster flag, e.g. one
        // image gives TYPE_NORMAL while three images or a poster give TYPE_PHOTO. A null item
        // falls through to TYPE_PHOTO.
        if (item != null && !StringUtils.isEmpty(item.getNewsType()) && item.getNewsType().equalsIgnoreCase("TOUTIAO_VIDEO")) {
            return NewsListAdapter.TYPE_VIDEO;
        } else if (item != null && item.getCustomView() != null) {
            return NewsListAdapter.TYPE_CUSTOM;
        } else if (item != null && (item.getImageUrls() == null || item.getImageUrls().size() == 0) && (item.getPostImageUrls() == null || item.getPostImageUrls().size() == 0)) {
            return NewsListAdapter.TYPE_TEXT;
        } else if (item != null && (item.getImageUrls() == null || item.getImageUrls().size() <= 1)
                && !item.isPosterView()) {
            return NewsListAdapter.TYPE_NORMAL;
        } else {
            return NewsListAdapter.TYPE_PHOTO;
        }
    }

}
