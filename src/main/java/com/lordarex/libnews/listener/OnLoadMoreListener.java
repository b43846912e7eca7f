package com.lordarex.libnews.listener;

/**
 * Callback asking for the next page; it takes no arguments.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
