/*
 * Starts a search mission through an authenticated MartianBeginSearchMissionParams request whose
 * reply is parsed as a Long. onErrorResult is left to subclasses.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianBeginSearchMissionParams;

public abstract class BeginSearchMissionTask
    extends AuthTask<MartianBeginSearchMissionParams, Long> {

  public BeginSearchMissionTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianBeginSearchMissionParams.class,
        new TypeWrapper<Long>(Long.class));
  }

  /**
   * Hands the Long to validateSearchMissionId, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(Long params) {
    return validateSearchMissionId(params);
  }

  /**
   * A null Long returns false before the inherited onPreDataRecieved is asked; any other value
   * gets the inherited result.
   */
  public boolean validateSearchMissionId(Long params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
