package com.lordarex.hbnews.libnews.request.auth;

/**
 * Reports the start of a video; the server answers whether it will pay for it (MartianVideoPlayBefore). ukey is the hash of the video file URL, duration in seconds.
 */
public class MartianStartVideoPlayingParams extends MartianFinishVideoPlayingParams {

	@Override
	public String getRequestMethod() {
		return "start_video_playing.do";
	}
}
