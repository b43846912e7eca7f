package com.lordarex.rpcard.response;

import java.util.List;

/**
 * Withdraw limits of one source: the fixed amounts offered (fen; empty means free input), the
 * rules text, the total withdrawn this month and the minimum amounts per method (fen).
 */
public class WithdrawLimitation {
  private List<Integer> moneyList;
  private String moneyRules;
  private Integer withdrawMoneyMonthly;
  private Integer alipayMinMoney;
  private Integer wxpayMinMoney;

  public List<Integer> getMoneyList() {
    return moneyList;
  }

  public String getMoneyRules() {
    return moneyRules;
  }

  public int getWithdrawMoneyMonthly() {
    return withdrawMoneyMonthly == null ? 0 : withdrawMoneyMonthly;
  }

  public int getAlipayMinMoney() {
    return alipayMinMoney == null ? 0 : alipayMinMoney;
  }

  public int getWxpayMinMoney() {
    return wxpayMinMoney == null ? 0 : wxpayMinMoney;
  }
}
