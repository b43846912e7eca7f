package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Registers (or logs in) a QQ user: the QQ login's openid, access token and pf, and the QQ
 * profile. QQ reports the gender as "男" or "女"; it is sent as 'M' or 'F'.
 */
public class MartianRPUserRegisterParams extends MartianRPAccountHttpGetParams {

  @GetParam
  private String qq_openid;

  @GetParam
  private String qq_access_token;

  @GetParam
  private String qq_pf;

  @GetParam
  private String nickname;

  @GetParam
  private String header;

  @GetParam
  private Character gender;

  @GetParam
  private String city;

  @GetParam
  private String province;

  @GetParam
  private String country;

  @Override
  public String getRequestMethod() {
    return "rp_user_register.do";
  }

  public void setQq_openid(String qq_openid) {
    this.qq_openid = qq_openid;
  }

  public void setQq_access_token(String qq_access_token) {
    this.qq_access_token = qq_access_token;
  }

  public void setQq_pf(String qq_pf) {
    this.qq_pf = qq_pf;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setQQGender(String qqGender) {
    if ("男".equals(qqGender)) {
      gender = 'M';
    } else if ("女".equals(qqGender)) {
      gender = 'F';
    } else {
      gender = null;
    }
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setCountry(String country) {
    this.country = country;
  }
}
