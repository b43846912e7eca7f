/*
 * Sends an authenticated CheckAlipayMissionUserParams request and parses the reply as an Integer,
 * with the login taken from RPAuth.getInstance(). onErrorResult is left to subclasses.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.CheckAlipayMissionUserParams;

public abstract class CheckAlipayMissionUserTask extends
    AuthTask<CheckAlipayMissionUserParams, Integer> {

  public CheckAlipayMissionUserTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), CheckAlipayMissionUserParams.class, new TypeWrapper<Integer>(Integer.class));
  }
  
  /**
   * Hands the Integer to validateCheckResult, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(Integer params) {
    return validateCheckResult(params);
  }
  
  /**
   * Returns false for null and skips the inherited onPreDataRecieved; otherwise it returns the
   * inherited answer.
   */
  public boolean validateCheckResult(Integer params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
