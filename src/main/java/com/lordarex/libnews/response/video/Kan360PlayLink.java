package com.lordarex.libnews.response.video;

/**
 * The "data" of a Kan360 play-link request: the direct mp4 URL of the video.
 */
public class Kan360PlayLink {

	private String url;

	public String getUrl() {
		return url;
	}
}
