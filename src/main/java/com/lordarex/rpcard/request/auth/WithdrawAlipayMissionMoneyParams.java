package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Withdraws the Alipay mission money to the Alipay account of phone, under the real name.
 */
public class WithdrawAlipayMissionMoneyParams extends MartianAuthParams {

  @GetParam
  private String phone;

  @GetParam
  private String realname;

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  @Override
  public String getAuthMethod() {
    return "withdraw_alipay_mission_money.do";
  }
}
