/*
 * Abstract authenticated request that sends MartianFinishNewsReadingParams and parses a
 * MartianGrabCoins reply, taking login data from the shared RPAuth instance; subclasses must
 * supply onRequestError.
 */
package com.lordarex.hbnews.libnews.coinreward;

import com.lordarex.hbnews.libnews.request.auth.MartianFinishNewsReadingParams;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianGrabCoins;

public abstract class ConfirmFinishNewsReadingTask extends BaseAuthTask<MartianFinishNewsReadingParams, MartianGrabCoins> {

  public ConfirmFinishNewsReadingTask(MartianActivity activity) {
    super(activity, RPAuth.getInstance(), MartianFinishNewsReadingParams.class,
        new com.lordarex.rpauth.request.TypeWrapper<MartianGrabCoins>(MartianGrabCoins.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianGrabCoins data) {
    return grantCoins(data);
  }

  public boolean grantCoins(MartianGrabCoins data) {
    // A null reply returns false at once; otherwise the inherited onPreDataRecieved result is
    // returned.
    if (data == null) {
      return false;
    }
    return super.onPreDataRecieved(data);
  }
}
