package com.lordarex.hbnews.libnews.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Reports a video watched to its end; the server answers with the coins granted (MartianGrabCoins). ukey is the hash of the video file URL, duration in seconds.
 */
public class MartianFinishVideoPlayingParams extends RPNewsAuthParams {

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
		return "finish_video_playing.do";
	}
}
