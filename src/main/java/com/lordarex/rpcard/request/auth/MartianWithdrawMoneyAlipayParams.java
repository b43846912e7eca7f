package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Withdraws money (fen) from the money (零钱) to an Alipay account in the given real name.
 */
public class MartianWithdrawMoneyAlipayParams extends MartianAuthParams {

  @GetParam
  private String realname;

  @GetParam
  private String account;

  @GetParam
  private Integer money;

  @GetParam
  private String phone;

  public void setRealname(String realname) {
    this.realname = realname;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  @Override
  public String getAuthMethod() {
    return "withdraw_money_alipay.do";
  }
}
