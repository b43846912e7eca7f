package com.lordarex.rpcard.request.auth;

/**
 * Starts the new user's double-coins news reading; carries only uid and token.
 */
public class MartianStartFreshNewsReadingParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "start_fresh_news_reading.do";
  }
}
