package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Withdraws money (fen) from the deposit (储蓄罐) to the user's bound WeChat.
 */
public class MartianWithdrawDepositWeixinParams extends MartianAuthParams {

  @GetParam
  private Integer money;

  @GetParam
  private String realname;

  public void setMoney(Integer money) {
    this.money = money;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  @Override
  public String getAuthMethod() {
    return "withdraw_deposit_weixin.do";
  }
}
