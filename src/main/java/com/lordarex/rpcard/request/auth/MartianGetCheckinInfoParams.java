package com.lordarex.rpcard.request.auth;

/**
 * The user's check-in state (the 7-day cycle); carries only uid and token.
 */
public class MartianGetCheckinInfoParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "get_checkin_info.do";
  }
}
