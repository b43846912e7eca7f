/*
 * Sends an authenticated WithdrawAlipayMissionMoneyParams request and parses the reply as an
 * Integer, with the login taken from RPAuth.getInstance(). onErrorResult is left to subclasses.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.WithdrawAlipayMissionMoneyParams;

public abstract class WithdrawAlipayMissionMoneyTask
    extends AuthTask<WithdrawAlipayMissionMoneyParams, Integer> {


  public WithdrawAlipayMissionMoneyTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), WithdrawAlipayMissionMoneyParams.class,
        new TypeWrapper<Integer>(Integer.class));
  }

  /**
   * Hands the Integer to validateMissionMoney, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(Integer params) {
    return validateMissionMoney(params);
  }

  /**
   * Returns false for null and skips the inherited check; any other Integer, including zero, gets
   * the inherited result.
   */
  public boolean validateMissionMoney(Integer params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
