/*
 * Carries one regId, marked @GetParam, under MartianRPAuthGetParams, with bind_mipush.do as the
 * auth method. The regId stays null until setRegId is called.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianBindMiPushTokenParams extends MartianRPAuthGetParams {

  @GetParam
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
