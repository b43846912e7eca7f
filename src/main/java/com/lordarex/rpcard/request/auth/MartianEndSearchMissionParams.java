package com.lordarex.rpcard.request.auth;

/**
 * Reports the return from the search mission; carries only uid and token.
 */
public class MartianEndSearchMissionParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "end_search_mission.do";
  }
}
