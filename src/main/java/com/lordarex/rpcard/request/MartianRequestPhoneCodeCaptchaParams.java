/*
 * Adds a phone field, marked @GetParam, to MartianRPAccountHttpGetParams and names
 * request_phone_code_captcha.do as the request method.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianRequestPhoneCodeCaptchaParams  extends MartianRPAccountHttpGetParams {

  /**
   * Stays null until setPhone is called, and its format is not checked here.
   */
  @GetParam
  private String phone;

  @Override
  public String getRequestMethod() {
    return "request_phone_code_captcha.do";
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
