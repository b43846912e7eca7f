package com.lordarex.rpcard.request.auth;

/**
 * Withdraws money (fen) from the deposit (储蓄罐) to an Alipay account in the given real name.
 */
public class MartianDepositWithdrawMoneyAlipayParams extends MartianWithdrawMoneyAlipayParams {

  @Override
  public String getAuthMethod() {
    return "deposit_withdraw_money_alipay.do";
  }
}
