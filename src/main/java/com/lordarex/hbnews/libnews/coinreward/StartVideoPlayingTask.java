/*
 * Abstract authenticated request that sends MartianStartVideoPlayingParams and expects a
 * MartianVideoPlayBefore reply, with login data from RPAuth.getInstance(); subclasses provide
 * onRequestError.
 */
package com.lordarex.hbnews.libnews.coinreward;

import com.lordarex.hbnews.libnews.request.auth.MartianStartVideoPlayingParams;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianVideoPlayBefore;

public abstract class StartVideoPlayingTask extends BaseAuthTask<MartianStartVideoPlayingParams, MartianVideoPlayBefore> {

  public StartVideoPlayingTask(MartianActivity activity) {
    super(activity, RPAuth.getInstance(), MartianStartVideoPlayingParams.class,
        new com.lordarex.rpauth.request.TypeWrapper<MartianVideoPlayBefore>(MartianVideoPlayBefore.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianVideoPlayBefore data) {
    return checkVideoStart(data);
  }

  public boolean checkVideoStart(MartianVideoPlayBefore data) {
    // A null reply returns false without reaching the inherited onPreDataRecieved; a non-null one
    // returns that hook's result.
    if (data == null) {
      return false;
    }
    return super.onPreDataRecieved(data);
  }
}
