package com.lordarex.libnews.response;

/**
 * A news channel of "get_channels.do", or one built from the static channel arrays (id and name
 * as strings there).
 */
public class RPChannel {

	private Integer channelId;
	private String channelName;

	public RPChannel() {
	}

	public RPChannel(String channelId, String channelName) {
		this.channelId = Integer.valueOf(channelId);
		this.channelName = channelName;
	}

	public int getChannelId() {
		return channelId == null ? 0 : channelId;
	}

	public String getChannelName() {
		return channelName;
	}
}
