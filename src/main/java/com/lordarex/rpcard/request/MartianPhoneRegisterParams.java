package com.lordarex.rpcard.request;

/**
 * Registers by phone; nothing in the app sets its fields.
 */
public class MartianPhoneRegisterParams extends MartianRPAccountHttpGetParams {

  @Override
  public String getRequestMethod() {
    return "phone_register.do";
  }
}
