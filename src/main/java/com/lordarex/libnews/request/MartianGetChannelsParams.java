/*
 * Holds the parameters of the channel list call: one @GetParam uid, 0 unless set, and a fixed
 * method name.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetChannelsParams extends MartianRPNewsHttpGetParams {

	@GetParam
	private Long uid = 0L;
	
	public long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}
	
	@Override
	public String getRequestMethod() {
		return "get_channels.do";
	}
}
