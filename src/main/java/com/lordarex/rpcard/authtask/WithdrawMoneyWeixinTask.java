/*
 * Sends an authenticated MartianWithdrawMoneyWeixinParams request and parses the reply as an
 * RPWithdrawOrder, with the login from RPAuth.getInstance(). onErrorResult is left to concrete
 * subclasses.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianWithdrawMoneyWeixinParams;
import com.lordarex.rpcard.response.RPWithdrawOrder;

public abstract class WithdrawMoneyWeixinTask extends AuthTask<MartianWithdrawMoneyWeixinParams, RPWithdrawOrder> {

  public WithdrawMoneyWeixinTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianWithdrawMoneyWeixinParams.class, new TypeWrapper<RPWithdrawOrder>(RPWithdrawOrder.class));
  }
  
  /**
   * Delegates to validateWeixinOrder, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(RPWithdrawOrder params) {
    return validateWeixinOrder(params);
  }
  
  /**
   * Returns false for a null order before the inherited onPreDataRecieved is consulted; otherwise
   * it returns the inherited result.
   */
  public boolean validateWeixinOrder(RPWithdrawOrder params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
