package com.lordarex.rpcard.response;

/**
 * The answer to the captcha request: the token naming the captcha image (get_captcha.do?token=).
 */
public class PhoneCodeCaptchaResponse {
  private String token;

  public String getToken() {
    return token;
  }
}
