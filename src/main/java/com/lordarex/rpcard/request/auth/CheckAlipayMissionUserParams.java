/*
 * Carries a phone and an isInstalled flag, both marked @GetParam, under MartianAuthParams, and
 * names /check_alipay_mission_user.do, with a leading slash, as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class CheckAlipayMissionUserParams extends MartianAuthParams {

  @GetParam
  private String phone;

  @GetParam
  private Integer isInstalled;

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * isInstalled has no starting value, so a fresh instance reports 0, and so does one whose flag
   * was set to null.
   */
  public int getIsInstalled() {
    return isInstalled == null ? 0 : isInstalled;
  }

  public void setIsInstalled(Integer isInstalled) {
    this.isInstalled = isInstalled;
  }

  @Override
  public String getAuthMethod() {
    return "/check_alipay_mission_user.do";
  }
}
