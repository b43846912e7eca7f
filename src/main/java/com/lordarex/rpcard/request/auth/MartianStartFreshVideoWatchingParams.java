package com.lordarex.rpcard.request.auth;

/**
 * Starts the new user's double-coins video watching; carries only uid and token.
 */
public class MartianStartFreshVideoWatchingParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "start_fresh_video_watching.do";
  }
}
