/*
 * Carries one inviteCode, marked @GetParam, under MartianAuthParams, with bind_inviter.do as the
 * auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianBindInviterParams extends MartianAuthParams {

  /**
   * Null until setInviteCode is called, and it is not checked here.
   */
  @GetParam
  private String inviteCode;

  @Override
  public String getAuthMethod() {
    return "bind_inviter.do";
  }

  public String getInviteCode() {
    return inviteCode;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }
}
