/*
 * Sends an authenticated MartianGrabFreshRedpaperParams request and parses the reply as
 * MartianGrabCoins, with the login taken from RPAuth.getInstance(). Subclasses implement
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpcard.request.auth.MartianGrabFreshRedpaperParams;

public abstract class FreshRedpaperTask
    extends AuthTask<MartianGrabFreshRedpaperParams, MartianGrabCoins> {

  public FreshRedpaperTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianGrabFreshRedpaperParams.class,
        new TypeWrapper<MartianGrabCoins>(MartianGrabCoins.class));
  }

  /**
   * Delegates to validateRedpaperCoins, so overriding that method changes what this accepts.
   */
  @Override
  public boolean onPreDataRecieved(MartianGrabCoins params) {
    return validateRedpaperCoins(params);
  }

  /**
   * Returns false for null coins before the inherited check is asked; otherwise it returns the
   * inherited result.
   */
  public boolean validateRedpaperCoins(MartianGrabCoins params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
