/*
 * Sends an authenticated MartianGrabLatestRedpaperCardUserParams request and parses the reply as
 * an RCGrabUser, with uid and token from RPAuth.getInstance(). Subclasses implement onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGrabLatestRedpaperCardUserParams;
import com.lordarex.rpcard.response.RCGrabUser;

public abstract class LatestRedpaperCardUserTask extends
    AuthTask<MartianGrabLatestRedpaperCardUserParams, RCGrabUser> {

  public LatestRedpaperCardUserTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianGrabLatestRedpaperCardUserParams.class,
        new TypeWrapper<RCGrabUser>(RCGrabUser.class));
  }

  /**
   * Passes the RCGrabUser to validateGrabUser, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(RCGrabUser params) {
    return validateGrabUser(params);
  }

  /**
   * Returns false for null and skips the inherited onPreDataRecieved; any other value gets the
   * inherited answer.
   */
  public boolean validateGrabUser(RCGrabUser params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
