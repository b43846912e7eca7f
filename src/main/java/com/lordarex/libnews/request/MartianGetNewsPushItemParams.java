/*
 * Holds the paged parameters for the pushed news list: uid starts at 0, pageSize at 10, and page
 * stays null until set.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetNewsPushItemParams extends MartianRPNewsHttpGetParams {

	@GetParam
	private Long uid = 0L;

	public long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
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
	 * An unset page reads as 0.
	 */
	public int getPage() {
		return page == null ? 0 : page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}
	
	@Override
	public String getRequestMethod() {
		return "get_push_news_items.do";
	}
}
