package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Withdraw limits of a source: type 0 is the money (零钱), any other value the deposit (储蓄罐).
 */
public class MartianWithdrawLimitationParams extends MartianAuthParams {

  @GetParam
  private Integer type;

  public void setType(Integer type) {
    this.type = type;
  }

  @Override
  public String getAuthMethod() {
    return "withdraw_limitation.do";
  }
}
