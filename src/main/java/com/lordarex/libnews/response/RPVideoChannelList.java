package com.lordarex.libnews.response;

import java.util.List;

/**
 * The "data" of "get_video_channels.do".
 */
public class RPVideoChannelList {

	private List<RPVideoChannel> channels;

	public List<RPVideoChannel> getChannels() {
		return channels;
	}
}
