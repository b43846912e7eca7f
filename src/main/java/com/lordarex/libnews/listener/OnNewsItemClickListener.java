package com.lordarex.libnews.listener;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.response.RPNewsItem;

/**
 * 信息流item点击监听器
 *
 */
public interface OnNewsItemClickListener<T> {

    /**
     * item点击
     *
     * @param activity
     * @param item
     * @param position
     */
    void onItemClick(View view, MartianActivity activity, RPNewsItem item, boolean reportEvent, int position);

    /**
     * item曝光
     *
     * @param activity
     * @param item
     * @param position
     */
    void onItemExpose(View view, MartianActivity activity, RPNewsItem item, int position);

}
