package com.lordarex.libnews.request.video;

import com.lordarex.libcomm.http.requests.HttpGetParams;

/**
 * Resolves a video's direct mp4 link: the request is the video's play link (Kan360Video.getPlayLink,
 * a full URL), answered with {"errno":0,"errmsg":"","data":{"url":"...mp4"}}.
 */
public class Kan360mp4Params extends HttpGetParams {

	private String playLink;

	public Kan360mp4Params() {
		super(new Kan360UrlProvider());
	}

	public void setPlayLink(String playLink) {
		this.playLink = playLink;
	}

	@Override
	public String getRequestMethod() {
		return playLink;
	}
}
