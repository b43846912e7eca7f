package com.lordarex.hbnews.libnews.request.auth;

/**
 * Reports sharing an article; the server answers with the coins granted (MartianGrabCoins).
 */
public class MartianFinishNewsShareParams extends MartianFinishNewsReadingParams {

	@Override
	public String getRequestMethod() {
		return "finish_news_share.do";
	}
}
