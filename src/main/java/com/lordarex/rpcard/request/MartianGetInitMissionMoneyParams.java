package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks for the new-user mission money that can be withdrawn. Sent also when logged out; uid and
 * token are added only for a logged-in user.
 */
public class MartianGetInitMissionMoneyParams extends MartianRPAccountHttpGetParams {

  @GetParam
  private Long uid;

  @GetParam
  private String token;

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public String getRequestMethod() {
    return "get_init_mission_money.do";
  }
}
