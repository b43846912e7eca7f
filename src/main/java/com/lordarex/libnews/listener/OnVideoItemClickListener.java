package com.lordarex.libnews.listener;

import android.view.View;

import com.lordarex.libnews.response.video.Kan360Video;

/**
 * 视频item点击监听器
 *
 * @param <T>
 */
public interface OnVideoItemClickListener<T> {

    /**
     * item点击
     *
     * @param view
     * @param item
     */
    void onItemClick(View view, Kan360Video item);

    /**
     * item曝光
     *
     * @param view
     * @param item
     */
    void onItemExpose(View view, Kan360Video item);


}
