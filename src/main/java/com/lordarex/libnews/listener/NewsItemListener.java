package com.lordarex.libnews.listener;

import com.lordarex.libnews.response.RPNewsItem;

/**
 * The news feed adapter's name for OnNewsItemClickListener on news items.
 */
public interface NewsItemListener extends OnNewsItemClickListener<RPNewsItem> {
}
