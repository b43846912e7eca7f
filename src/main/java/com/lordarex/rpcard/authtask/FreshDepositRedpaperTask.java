/*
 * Sends an authenticated MartianGrabFreshDepositRedpaperParams request and parses the reply as
 * MartianGrabCoins, using the RPAuth instance from getInstance(). Concrete subclasses still have
 * to provide onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpcard.request.auth.MartianGrabFreshDepositRedpaperParams;

public abstract class FreshDepositRedpaperTask
    extends
    AuthTask<MartianGrabFreshDepositRedpaperParams, MartianGrabCoins> {


  public FreshDepositRedpaperTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianGrabFreshDepositRedpaperParams.class,
        new TypeWrapper<MartianGrabCoins>(MartianGrabCoins.class));
  }

  /**
   * Sends the coins through validateDepositCoins, so an override there changes this check.
   */
  @Override
  public boolean onPreDataRecieved(MartianGrabCoins params) {
    return validateDepositCoins(params);
  }

  /**
   * A null MartianGrabCoins returns false and skips the inherited onPreDataRecieved; other values
   * get its answer.
   */
  public boolean validateDepositCoins(MartianGrabCoins params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
