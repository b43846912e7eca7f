package com.lordarex.rpcard.response;

/**
 * A withdraw order. Money in fen; wostatus -1 failed (womsg says why), 0 under review, 1 approved,
 * 2 paid; paymentType 0 Alipay, 4 WeChat. nickname is the withdrawing user's (public order feed).
 */
public class RPWithdrawOrder {
  private Integer money;
  private Long createdOn;
  private Integer wostatus;
  private String womsg;
  private Integer paymentType;
  private String nickname;

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public long getCreatedOn() {
    return createdOn == null ? 0 : createdOn;
  }

  public int getWostatus() {
    return wostatus == null ? 0 : wostatus;
  }

  public String getWomsg() {
    return womsg;
  }

  public int getPaymentType() {
    return paymentType == null ? 0 : paymentType;
  }

  public String getNickname() {
    return nickname;
  }
}
