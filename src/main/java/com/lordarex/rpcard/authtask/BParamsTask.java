/*
 * Sends an authenticated BParams request whose reply is parsed as a Boolean, using the RPAuth
 * instance from RPAuth.getInstance(). Subclasses supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.BParams;

public abstract class BParamsTask
    extends AuthTask<BParams, Boolean> {

  public BParamsTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), BParams.class, new TypeWrapper<Boolean>(Boolean.class));
  }

  /**
   * Delegates to validateResult, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(Boolean result) {
    return validateResult(result);
  }

  /**
   * A null Boolean returns false; other values get the inherited answer.
   */
  public boolean validateResult(Boolean result) {
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
