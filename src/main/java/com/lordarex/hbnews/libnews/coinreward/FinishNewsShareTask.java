/*
 * Abstract authenticated request that sends MartianFinishNewsShareParams and expects a
 * MartianGrabCoins reply, with login data from RPAuth.getInstance(); subclasses provide
 * onRequestError.
 */
package com.lordarex.hbnews.libnews.coinreward;

import com.lordarex.hbnews.libnews.request.auth.MartianFinishNewsShareParams;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianGrabCoins;

public abstract class FinishNewsShareTask extends BaseAuthTask<MartianFinishNewsShareParams, MartianGrabCoins> {

  public FinishNewsShareTask(MartianActivity activity) {
    super(activity, RPAuth.getInstance(), MartianFinishNewsShareParams.class,
        new com.lordarex.rpauth.request.TypeWrapper<MartianGrabCoins>(MartianGrabCoins.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianGrabCoins data) {
    return grantCoins(data);
  }

  public boolean grantCoins(MartianGrabCoins data) {
    // A null reply stops here with false; a non-null one goes on to the inherited hook, whose
    // result is returned.
    if (data == null) {
      return false;
    }
    return super.onPreDataRecieved(data);
  }
}
