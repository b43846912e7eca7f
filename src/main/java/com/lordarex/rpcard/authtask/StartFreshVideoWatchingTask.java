/*
 * Sends an authenticated MartianStartFreshVideoWatchingParams request and parses the reply as a
 * LeftTime, with uid and token from RPAuth.getInstance(). Subclasses supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianStartFreshVideoWatchingParams;
import com.lordarex.rpcard.response.LeftTime;

public abstract class StartFreshVideoWatchingTask
    extends AuthTask<MartianStartFreshVideoWatchingParams, LeftTime> {

  public StartFreshVideoWatchingTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianStartFreshVideoWatchingParams.class,
        new TypeWrapper<LeftTime>(LeftTime.class));
  }

  /**
   * Delegates to validateVideoLeftTime, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(LeftTime params) {
    return validateVideoLeftTime(params);
  }

  /**
   * Returns false for a null LeftTime before the inherited onPreDataRecieved is consulted;
   * otherwise it returns the inherited result.
   */
  public boolean validateVideoLeftTime(LeftTime params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
