/*
 * Holds money, realname and check_realname, each marked @GetParam, under MartianAuthParams, with
 * withdraw_weixin.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianWithdrawMoneyWeixinParams extends MartianAuthParams {

  @GetParam
  private Integer money;

  @GetParam
  private String realname;

  /**
   * Starts as true, and getCheckRealName also returns true if the field is ever null.
   */
  @GetParam
  private Boolean check_realname = true;

  @Override
  public String getAuthMethod() {
    return "withdraw_weixin.do";
  }

  /**
   * A money value that was never set, or was set to null, reads as 0.
   */
  public int getMoney() {
    return money == null ? 0 : money;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  public String getRealname() {
    return realname;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  public boolean getCheckRealName() {
    return check_realname == null ? true : check_realname;
  }

  /**
   * Takes a primitive boolean, so this setter cannot store null in the field.
   */
  public void setCheckRealname(boolean checkRealname) {
    this.check_realname = checkRealname;
  }
}
