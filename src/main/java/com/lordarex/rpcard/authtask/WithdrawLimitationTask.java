/*
 * Sends an authenticated MartianWithdrawLimitationParams request and parses the reply as a
 * WithdrawLimitation, with uid and token taken from RPAuth.getInstance(). Subclasses implement
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianWithdrawLimitationParams;
import com.lordarex.rpcard.response.WithdrawLimitation;

public abstract class WithdrawLimitationTask
    extends AuthTask<MartianWithdrawLimitationParams, WithdrawLimitation> {

  public WithdrawLimitationTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianWithdrawLimitationParams.class,
        new TypeWrapper<WithdrawLimitation>(WithdrawLimitation.class));
  }

  /**
   * Checks the limitation through validateLimitation, so overriding that method changes what is
   * accepted.
   */
  @Override
  public boolean onPreDataRecieved(WithdrawLimitation params) {
    return validateLimitation(params);
  }

  /**
   * Returns false for a null WithdrawLimitation without consulting the inherited check; its fields
   * are not examined here.
   */
  public boolean validateLimitation(WithdrawLimitation params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
