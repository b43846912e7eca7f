package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Withdraws the money of the finished withdraw mission to WeChat, under the user's real name.
 */
public class MartianFinishInitMissionParams extends MartianAuthParams {

  @GetParam
  private String realname;

  public void setRealname(String realname) {
    this.realname = realname;
  }

  @Override
  public String getAuthMethod() {
    return "finish_init_mission.do";
  }
}
