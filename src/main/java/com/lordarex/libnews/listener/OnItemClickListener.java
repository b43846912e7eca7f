package com.lordarex.libnews.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Receives click and long-click events for an item of type T shown inside parent.
 */
public interface OnItemClickListener<T> {

    /**
     * item点击
     *
     * @param parent
     * @param view
     * @param item
     * @param position
     */
    void onItemClick(ViewGroup parent, View view, T item, int position);

    /**
     * item长按
     *
     * @param parent
     * @param view
     * @param item
     * @param position
     */
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);

}
