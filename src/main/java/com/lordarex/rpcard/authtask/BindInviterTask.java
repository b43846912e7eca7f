/*
 * Sends an authenticated MartianBindInviterParams request and parses the reply as an InviterBonus,
 * using the RPAuth instance from getInstance(). Subclasses supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianBindInviterParams;
import com.lordarex.rpcard.response.InviterBonus;

public abstract class BindInviterTask extends AuthTask<MartianBindInviterParams, InviterBonus> {

  public BindInviterTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianBindInviterParams.class, new TypeWrapper<InviterBonus>(InviterBonus.class));
  }
  
  /**
   * Sends the bonus through validateBonus, so overriding that method changes the check applied
   * here.
   */
  @Override
  public boolean onPreDataRecieved(InviterBonus params) {
    return validateBonus(params);
  }
  
  /**
   * A null bonus returns false without the inherited check; any other bonus gets the inherited
   * result.
   */
  public boolean validateBonus(InviterBonus params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
