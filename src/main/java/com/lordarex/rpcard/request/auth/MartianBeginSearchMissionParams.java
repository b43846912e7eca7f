package com.lordarex.rpcard.request.auth;

/**
 * Marks the start of the search mission; carries only uid and token.
 */
public class MartianBeginSearchMissionParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "begin_search_mission.do";
  }
}
