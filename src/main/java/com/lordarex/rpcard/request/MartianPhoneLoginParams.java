package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Logs in with a phone and the SMS code sent to it.
 */
public class MartianPhoneLoginParams extends MartianRPAccountHttpGetParams {

  @GetParam
  private String phone;

  @GetParam
  private String code;

  @Override
  public String getRequestMethod() {
    return "phone_login.do";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCode(String code) {
    this.code = code;
  }
}
