package com.lordarex.libnews.response.video;

/**
 * A cover picture of a DongFang video (DongFangVideo.lbimg).
 */
public class DongFangImg {

	private String src;

	public String getSrc() {
		return src;
	}
}
