/*
 * Parameters for a paged video request whose address is built from the chosen RPVideoChannel's
 * ajax URL. videoChannel and page are plain fields, not @GetParam, and cookies are on.
 */
package com.lordarex.libnews.request.video;

import android.text.TextUtils;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libnews.response.RPVideoChannel;

public class Kan360Params extends HttpGetParams {

	private RPVideoChannel videoChannel;
	private int page;

	/**
	 * Static, so a single uid is shared by every instance.
	 */
	public static String uid;

	public Kan360Params() {
		super(new Kan360UrlProvider());
	}

	public RPVideoChannel getVideoChannel() {
		return videoChannel;
	}

	public void setVideoChannel(RPVideoChannel videoChannel) {
		this.videoChannel = videoChannel;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public boolean enableCookie() {
		return true;
	}

	@Override
	public String getRequestMethod() {
		// videoChannel must be set first. page is zero-based here, and page + 1 is added as ints
		// before the string join, so page 0 gives "1" and not "01".
		String url = videoChannel.getAjaxUrl().replace("{PAGE}", page + 1 + "");
		if (!TextUtils.isEmpty(uid)){
			url = url + "&uid=" + uid;
		}
		return url;
	}
}
