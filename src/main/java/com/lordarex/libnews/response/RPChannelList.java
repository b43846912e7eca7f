/*
 * Holds only the channel list that the main presenter hands to its view.
 */
package com.lordarex.libnews.response;

import java.util.List;

/**
 * The "data" of "get_channels.do".
 */
public class RPChannelList {

	private List<RPChannel> channels;

	public List<RPChannel> getChannels() {
		return channels;
	}
}
