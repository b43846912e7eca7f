package com.lordarex.rpcard.request.auth;

/**
 * The withdraw mission with its behavior missions; carries only uid and token.
 */
public class MartianInitMissionParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "init_mission.do";
  }
}
