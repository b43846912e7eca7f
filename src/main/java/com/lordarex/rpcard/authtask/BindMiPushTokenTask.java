/*
 * Declares an AuthGetTask that sends MartianBindMiPushTokenParams, filled with uid and token from
 * RPAuth.getInstance(), and parses the reply as MartianMiPushToken. It adds no reply check, and
 * concrete subclasses implement onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianBindMiPushTokenParams;
import com.lordarex.rpcard.response.MartianMiPushToken;

public abstract class BindMiPushTokenTask extends AuthGetTask<MartianBindMiPushTokenParams, MartianMiPushToken> {

  public BindMiPushTokenTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianBindMiPushTokenParams.class,
        new TypeWrapper<MartianMiPushToken>(MartianMiPushToken.class));
  }

}
