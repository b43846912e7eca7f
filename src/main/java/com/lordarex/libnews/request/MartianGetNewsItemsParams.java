/*
 * Holds the paged parameters for a channel's news list. uid, channelId, pageSize, page and seed
 * are @GetParam fields; uid and seed start at 0 and pageSize at 10.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetNewsItemsParams extends MartianRPNewsHttpGetParams {

	@GetParam
	private Long uid = 0L;

	public long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}
	@GetParam
	private Integer channelId;

	/**
	 * An unset channelId reads as 0.
	 */
	public int getChannelId() {
		return channelId == null ? 0 : channelId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	@GetParam
	private Integer pageSize = 10;
	@GetParam
	private Integer page;

	/**
	 * page has no default, so before setPage is called this returns 0, which makes an unset page
	 * look the same as the first page.
	 */
	public int getPage() {
		return page == null ? 0 : page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public int getSeed() {
		return seed;
	}

	public void setSeed(Integer seed) {
		this.seed = seed;
	}

	@GetParam
	private Integer seed = 0;
	
	@Override
	public String getRequestMethod() {
		return "get_news_items.do";
	}
}
