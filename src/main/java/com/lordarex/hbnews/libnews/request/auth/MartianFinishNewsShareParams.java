package com.lordarex.hbnews.libnews.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Reports sharing an article; the server answers with the coins granted (MartianGrabCoins).
 */
public class MartianFinishNewsShareParams extends RPNewsAuthParams {

	@GetParam
	private String newsId;

	@GetParam
	private String ukey;

	@GetParam
	private String tkey;

	@GetParam
	private Integer channelId;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public void setTkey(String tkey) {
		this.tkey = tkey;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	@Override
	public String getRequestMethod() {
		return "finish_news_share.do";
	}
}
