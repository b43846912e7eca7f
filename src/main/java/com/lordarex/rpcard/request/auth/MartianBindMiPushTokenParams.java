package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.a.a_2;

/**
 * Builds on MartianRPAuthGetParams rather than MartianAuthParams. regId stays null until it is
 * set.
 */
public class MartianBindMiPushTokenParams extends MartianRPAuthGetParams {

  @a_2
  private String regId;

  @Override
  public String getAuthMethod() {
    return "bind_mipush.do";
  }

  public String getRegId() {
    return regId;
  }

  public void setRegId(String regId) {
    this.regId = regId;
  }
}
