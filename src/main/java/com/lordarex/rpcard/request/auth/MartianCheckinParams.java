/*
 * Adds no parameters of its own to MartianAuthParams and only names checkin.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

public class MartianCheckinParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "checkin.do";
  }
}
