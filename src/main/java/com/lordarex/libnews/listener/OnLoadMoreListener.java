package com.lordarex.libnews.listener;

import android.view.View;

/**
 * Callback asking for the next page; it gets the load-more footer view.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
