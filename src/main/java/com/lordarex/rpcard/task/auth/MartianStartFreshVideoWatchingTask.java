/*
 * A MartianAuthHttpTask for MartianStartFreshVideoWatchingParams requests, built from the calling
 * activity and the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a
 * LeftTime, the same reply type the news-reading task uses, checked for null before the superclass
 * handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianStartFreshVideoWatchingParams;
import com.lordarex.rpcard.response.LeftTime;

public abstract class MartianStartFreshVideoWatchingTask
    extends
    MartianAuthHttpTask<MartianStartFreshVideoWatchingParams, LeftTime> {

  public MartianStartFreshVideoWatchingTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianStartFreshVideoWatchingParams.class,
        new MartianJsonParser<>(
            LeftTime.class));
  }

  @Override
  public boolean onPreDataRecieved(LeftTime result) {
    // A null LeftTime returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
