/*
 * Sends an authenticated MartianPreGrabRedpaperCardParams request and parses the reply as an
 * RCGrabUser, using the RPAuth instance from getInstance(). onErrorResult is left to concrete
 * subclasses.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianPreGrabRedpaperCardParams;
import com.lordarex.rpcard.response.RCGrabUser;

public abstract class PreGrabRedpaperCardTask
    extends AuthTask<MartianPreGrabRedpaperCardParams, RCGrabUser> {

  public PreGrabRedpaperCardTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianPreGrabRedpaperCardParams.class,
        new TypeWrapper<RCGrabUser>(RCGrabUser.class));
  }

  /**
   * Delegates to validatePreGrabUser, so overriding that method changes this check.
   */
  @Override
  public boolean onPreDataRecieved(RCGrabUser params) {
    return validatePreGrabUser(params);
  }

  /**
   * A null RCGrabUser returns false before the inherited check runs; other values get its result.
   */
  public boolean validatePreGrabUser(RCGrabUser params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
