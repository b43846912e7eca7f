/*
 * Sends an authenticated MartianUpdateUserInfoParams request and parses the reply as a
 * MartianRPUser, using the RPAuth instance from getInstance(). Subclasses implement onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.request.auth.MartianUpdateUserInfoParams;

public abstract class UpdateUserInfoTask
    extends AuthTask<MartianUpdateUserInfoParams, MartianRPUser> {

  public UpdateUserInfoTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianUpdateUserInfoParams.class,
        new TypeWrapper<MartianRPUser>(MartianRPUser.class));
  }
  
  /**
   * Passes the user to validateUser, so overriding that method changes what this accepts.
   */
  @Override
  public boolean onPreDataRecieved(MartianRPUser params) {
    return validateUser(params);
  }

  /**
   * A null MartianRPUser returns false without the inherited check; any other user gets its
   * answer.
   */
  public boolean validateUser(MartianRPUser params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
