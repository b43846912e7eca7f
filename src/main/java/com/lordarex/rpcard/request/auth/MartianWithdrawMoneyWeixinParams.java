package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.a.a_2;

public class MartianWithdrawMoneyWeixinParams extends MartianAuthParams {

  @a_2
  private Integer money;

  @a_2
  private String realname;

  /**
   * Starts true. The getter also reads null as true, and the primitive setter cannot store null.
   */
  @a_2
  private Boolean check_realname = true;

  @Override
  public String getAuthMethod() {
    return "withdraw_weixin.do";
  }

  public int getMoney() {
    // An unset or null money reads as 0.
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

  public void setCheckRealname(boolean checkRealname) {
    this.check_realname = checkRealname;
  }
}
