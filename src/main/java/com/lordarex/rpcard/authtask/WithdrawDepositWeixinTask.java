/*
 * Sends an authenticated MartianWithdrawDepositWeixinParams request and parses the reply as an
 * RPWithdrawOrder, using the RPAuth instance from getInstance(). Concrete subclasses still have to
 * supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianWithdrawDepositWeixinParams;
import com.lordarex.rpcard.response.RPWithdrawOrder;

public abstract class WithdrawDepositWeixinTask extends
    AuthTask<MartianWithdrawDepositWeixinParams, RPWithdrawOrder> {


  public WithdrawDepositWeixinTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianWithdrawDepositWeixinParams.class,
        new TypeWrapper<RPWithdrawOrder>(RPWithdrawOrder.class));
  }

  /**
   * Delegates to validateDepositOrder, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(RPWithdrawOrder params) {
    return validateDepositOrder(params);
  }

  /**
   * A null RPWithdrawOrder returns false before the inherited onPreDataRecieved runs. The order's
   * fields are not inspected here.
   */
  public boolean validateDepositOrder(RPWithdrawOrder params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
