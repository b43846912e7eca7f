/*
 * Sends an authenticated MartianConfirmRedpaperCardGrabParams request and parses the reply as an
 * RCGrabUser, with uid and token taken from RPAuth.getInstance(). Subclasses supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianConfirmRedpaperCardGrabParams;
import com.lordarex.rpcard.response.RCGrabUser;

public abstract class ConfirmRedpaperCardGrabTask extends AuthTask<MartianConfirmRedpaperCardGrabParams, RCGrabUser>{

  public ConfirmRedpaperCardGrabTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianConfirmRedpaperCardGrabParams.class,
        new TypeWrapper<RCGrabUser>(RCGrabUser.class));
  }

  /**
   * Passes the RCGrabUser to validateConfirmGrabUser, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(RCGrabUser params) {
    return validateConfirmGrabUser(params);
  }
  
  /**
   * Returns false for a null RCGrabUser without consulting the inherited check; any other value
   * gets the inherited result.
   */
  public boolean validateConfirmGrabUser(RCGrabUser params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
