package com.lordarex.hbnews.libnews.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Reports the start of a video; the server answers whether it will pay for it (MartianVideoPlayBefore). ukey is the hash of the video file URL, duration in seconds.
 */
public class MartianStartVideoPlayingParams extends RPNewsAuthParams {

	@GetParam
	private String ukey;

	@GetParam
	private String url;

	@GetParam
	private Integer duration;

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	@Override
	public String getRequestMethod() {
		return "start_video_playing.do";
	}
}
