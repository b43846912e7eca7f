/*
 * Sends an authenticated MartianBeginUrlMissionParams request and parses the reply as an Integer,
 * with RPAuth.getInstance() supplying the login. Subclasses implement onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianBeginUrlMissionParams;

public abstract class BeginUrlMissionTask
    extends AuthTask<MartianBeginUrlMissionParams, Integer> {

  public BeginUrlMissionTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianBeginUrlMissionParams.class,
        new TypeWrapper<Integer>(Integer.class));
  }

  /**
   * Checks the Integer through validateUrlMissionResult, so an override there also changes this
   * check.
   */
  @Override
  public boolean onPreDataRecieved(Integer params) {
    return validateUrlMissionResult(params);
  }

  /**
   * Returns false for a null Integer and skips the inherited onPreDataRecieved; otherwise it
   * returns the inherited answer.
   */
  public boolean validateUrlMissionResult(Integer params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
