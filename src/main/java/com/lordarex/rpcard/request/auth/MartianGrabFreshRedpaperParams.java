package com.lordarex.rpcard.request.auth;

/**
 * Claims the new user's fresh red packet; carries only uid and token.
 */
public class MartianGrabFreshRedpaperParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "grab_fresh_redpaper.do";
  }
}
