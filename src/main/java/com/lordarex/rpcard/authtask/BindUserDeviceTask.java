/*
 * Sends BindUserDeviceParams as an AuthGetTask, so uid and token are filled in before sending, and
 * parses the reply as a Boolean. Subclasses provide onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.BindUserDeviceParams;

public abstract class BindUserDeviceTask
    extends AuthGetTask<BindUserDeviceParams, Boolean> {

  public BindUserDeviceTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), BindUserDeviceParams.class, new TypeWrapper<Boolean>(Boolean.class));
  }

  /**
   * Delegates to validateBindResult, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(Boolean result) {
    return validateBindResult(result);
  }

  /**
   * A null Boolean returns false without consulting the inherited check; other values get its
   * answer.
   */
  public boolean validateBindResult(Boolean result) {
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
