package com.lordarex.hbnews.data;

import com.lordarex.libnews.response.RPNewsItem;

/**
 * A pushed news item: the "data" of a push message of msgType 100 (see
 * MartianConfigSingleton.parseChannelNewsItem), i.e. the news item, the channel it belongs to and
 * the notification title.
 */
public class RPChannelNewsItem {

  private RPNewsItem newsItem;

  private Integer channelId;

  private String title;

  public RPChannelNewsItem() {
  }

  /**
   * An item of the pushed-news list, with no channel and no title of its own.
   */
  public RPChannelNewsItem(RPNewsItem newsItem) {
    this.newsItem = newsItem;
  }

  public RPNewsItem getNewsItem() {
    return newsItem;
  }

  public int getChannelId() {
    return channelId == null ? 0 : channelId;
  }

  public String getTitle() {
    return title;
  }
}
