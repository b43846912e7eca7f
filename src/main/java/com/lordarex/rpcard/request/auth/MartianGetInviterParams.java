package com.lordarex.rpcard.request.auth;

/**
 * The user's inviter (master); carries only uid and token.
 */
public class MartianGetInviterParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "get_inviter.do";
  }
}
