package com.lordarex.libnews.response;

/**
 * A video channel of "get_video_channels.do", or one built from the static channel arrays:
 * channelUrl is the channel's page, ajaxUrl the URL of its list pages ({PAGE} is the page).
 */
public class RPVideoChannel {

	private Integer channelId;
	private String channelName;
	private String channelUrl;
	private String ajaxUrl;

	public RPVideoChannel() {
	}

	public RPVideoChannel(Integer channelId, String channelName, String channelUrl, String ajaxUrl) {
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelUrl = channelUrl;
		this.ajaxUrl = ajaxUrl;
	}

	/**
	 * An unset id reads as 0.
	 */
	public int getChannelId() {
		return channelId == null ? 0 : channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelUrl() {
		return channelUrl;
	}

	public String getAjaxUrl() {
		return ajaxUrl;
	}
}
