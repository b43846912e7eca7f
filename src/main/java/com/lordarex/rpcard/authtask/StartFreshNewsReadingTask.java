/*
 * Sends an authenticated MartianStartFreshNewsReadingParams request and parses the reply as a
 * LeftTime, using the RPAuth instance from getInstance(). Concrete subclasses implement
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianStartFreshNewsReadingParams;
import com.lordarex.rpcard.response.LeftTime;

public abstract class StartFreshNewsReadingTask
    extends AuthTask<MartianStartFreshNewsReadingParams, LeftTime> {

  public StartFreshNewsReadingTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianStartFreshNewsReadingParams.class,
        new TypeWrapper<LeftTime>(LeftTime.class));
  }

  /**
   * Sends the LeftTime through validateNewsLeftTime, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(LeftTime params) {
    return validateNewsLeftTime(params);
  }

  /**
   * A null LeftTime returns false and skips the inherited check; any other value gets the
   * inherited answer.
   */
  public boolean validateNewsLeftTime(LeftTime params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
