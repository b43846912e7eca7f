/*
 * Declares an AuthGetTask that sends MartianBindBDPushTokenParams, with uid and token from
 * RPAuth.getInstance(), and parses the reply as MartianBDPushToken. It adds no reply check of its
 * own, and concrete subclasses provide onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianBindBDPushTokenParams;
import com.lordarex.rpcard.response.MartianBDPushToken;

public abstract class BindBDPushTokenTask
    extends AuthGetTask<MartianBindBDPushTokenParams, MartianBDPushToken> {

  public BindBDPushTokenTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianBindBDPushTokenParams.class,
        new TypeWrapper<MartianBDPushToken>(MartianBDPushToken.class));
  }

}
