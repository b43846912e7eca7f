/*
 * Holds the parameters for fetching one news item, given by newsId within a channel for a uid. All
 * three fields carry @GetParam, and the method name is fixed.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetNewsItemParams extends MartianRPNewsHttpGetParams {
	@GetParam
	private Long uid = 0L;

	public long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * channelId has no default, so an unset value reads as 0 here.
	 */
	public int getChannelId() {
		return channelId == null ? 0 : channelId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	@GetParam
	private Integer channelId;
	@GetParam
	private String newsId;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	@Override
	public String getRequestMethod() {
		return "get_news_item.do";
	}
}
