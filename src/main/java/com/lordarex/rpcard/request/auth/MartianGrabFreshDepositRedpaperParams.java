package com.lordarex.rpcard.request.auth;

/**
 * Claims the deposit red packet of a shared withdraw; carries only uid and token.
 */
public class MartianGrabFreshDepositRedpaperParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "grab_fresh_deposit_redpaper.do";
  }
}
