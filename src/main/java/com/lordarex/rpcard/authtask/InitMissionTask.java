/*
 * Sends an authenticated MartianInitMissionParams request and parses the reply as a
 * BehaviorMissionList, using the RPAuth instance from getInstance(). Subclasses supply
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianInitMissionParams;
import com.lordarex.rpcard.response.BehaviorMissionList;

public abstract class InitMissionTask
    extends AuthTask<MartianInitMissionParams, BehaviorMissionList> {

  public InitMissionTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianInitMissionParams.class,
        new TypeWrapper<BehaviorMissionList>(BehaviorMissionList.class));
  }

  /**
   * Checks the list through validateMissionList, so an override there also changes this check.
   */
  @Override
  public boolean onPreDataRecieved(BehaviorMissionList params) {
    return validateMissionList(params);
  }

  /**
   * A null list returns false without the inherited check. The list's contents are not inspected
   * here.
   */
  public boolean validateMissionList(BehaviorMissionList params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
