/*
 * Sends an authenticated MartianCheckinParams request and parses the reply as a CheckinResult,
 * using the RPAuth instance from getInstance(). Subclasses implement onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianCheckinParams;
import com.lordarex.rpcard.response.CheckinResult;

public abstract class CheckinTask extends AuthTask<MartianCheckinParams, CheckinResult> {

  public CheckinTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianCheckinParams.class,
        new TypeWrapper<CheckinResult>(CheckinResult.class));
  }

  /**
   * Delegates to validateCheckinResult, so overriding that method changes what is accepted here.
   */
  @Override
  public boolean onPreDataRecieved(CheckinResult params) {
    return validateCheckinResult(params);
  }

  /**
   * A null CheckinResult returns false before the inherited check runs.
   */
  public boolean validateCheckinResult(CheckinResult params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
