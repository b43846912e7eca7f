package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks the server to send an SMS login code to the phone. The captcha is the text of the image
 * the server asked for with code 2006; without it the field is left out.
 */
public class MartianRequestPhoneCodeParams extends MartianRPAccountHttpGetParams {

  @GetParam
  private String phone;

  @GetParam
  private String captcha;

  @Override
  public String getRequestMethod() {
    return "request_phone_code.do";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }
}
