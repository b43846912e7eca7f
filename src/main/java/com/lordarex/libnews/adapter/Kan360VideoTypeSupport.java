/*
 * Maps each Kan360Video to a row type, and each type to a layout, for MultiItemAdapter.
 */
package com.lordarex.libnews.adapter;

import android.text.TextUtils;

import com.lordarex.libnews.R;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.ui.MultiItemTypeSupport;
import com.ta.utdid2.android.utils.StringUtils;

class Kan360VideoTypeSupport implements MultiItemTypeSupport<Kan360Video> {

    @Override
    public int getLayoutId(int itemType) {
        return itemType == Kan360VideoAdapter.TYPE_VIDEO_LIST ? R.layout.item_video_list : itemType == Kan360VideoAdapter.TYPE_CUSTOM ? R.layout.item_news_custom : itemType == Kan360VideoAdapter.TYPE_ADS ? R.layout.item_news_video_ads : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position, Kan360Video item) {
        // Checks run in priority order: an id equal to TOUTIAO_VIDEO ignoring case, then a custom
        // view, then a non-empty image URL. For example, an item with both a custom view and an
        // image URL becomes TYPE_CUSTOM.
        if (!StringUtils.isEmpty(item.getId()) && item.getId().equalsIgnoreCase("TOUTIAO_VIDEO")) {
            return Kan360VideoAdapter.TYPE_ADS;
        } else if (item.getCustomView() != null) {
            return Kan360VideoAdapter.TYPE_CUSTOM;
        } else if (!TextUtils.isEmpty(item.getI())) {
            return Kan360VideoAdapter.TYPE_VIDEO_LIST;
        } else {
            return Kan360VideoAdapter.TYPE_DEFAULT;
        }
    }

}
