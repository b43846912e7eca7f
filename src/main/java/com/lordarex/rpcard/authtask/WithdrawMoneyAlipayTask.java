/*
 * Sends an authenticated MartianWithdrawMoneyAlipayParams request and parses the reply as an
 * RPWithdrawOrder, using the RPAuth instance from getInstance(). Subclasses provide onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.response.RPWithdrawOrder;

public abstract class WithdrawMoneyAlipayTask extends AuthTask<MartianWithdrawMoneyAlipayParams, RPWithdrawOrder> {

  public WithdrawMoneyAlipayTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianWithdrawMoneyAlipayParams.class, new TypeWrapper<RPWithdrawOrder>(RPWithdrawOrder.class));
  }
  
  /**
   * Passes the order to validateAlipayOrder, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(RPWithdrawOrder params) {
    return validateAlipayOrder(params);
  }
  
  /**
   * A null order returns false and skips the inherited check; any other order gets the inherited
   * answer.
   */
  public boolean validateAlipayOrder(RPWithdrawOrder params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
