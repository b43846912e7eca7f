/*
 * Sends an authenticated MartianShowWealthParams request and parses the reply as WealthCoins,
 * taking the login from RPAuth.getInstance(). Subclasses provide onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianShowWealthParams;
import com.lordarex.rpcard.response.WealthCoins;

public abstract class ShowWealthTask extends AuthTask<MartianShowWealthParams, WealthCoins> {

  public ShowWealthTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianShowWealthParams.class,
        new TypeWrapper<WealthCoins>(WealthCoins.class));
  }

  /**
   * Hands the coins to validateWealthCoins, so an override there changes what is accepted.
   */
  @Override
  public boolean onPreDataRecieved(WealthCoins params) {
    return validateWealthCoins(params);
  }

  /**
   * Returns false for null WealthCoins without consulting the inherited onPreDataRecieved.
   */
  public boolean validateWealthCoins(WealthCoins params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }
}
