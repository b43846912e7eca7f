package com.lordarex.libnews.response;

import java.util.List;

/**
 * The "data" of "get_news_items.do" and "get_push_news_items.do": one page of items.
 */
public class RPNewsItemList {

	private List<RPNewsItem> newsItems;

	public List<RPNewsItem> getNewsItems() {
		return newsItems;
	}
}
