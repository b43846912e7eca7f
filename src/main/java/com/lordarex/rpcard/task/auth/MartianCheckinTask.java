/*
 * A MartianAuthHttpTask for MartianCheckinParams requests, built from the calling activity and the
 * TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a CheckinResult that
 * is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianCheckinParams;
import com.lordarex.rpcard.response.CheckinResult;

public abstract class MartianCheckinTask
    extends MartianAuthHttpTask<MartianCheckinParams, CheckinResult> {

  public MartianCheckinTask(MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianCheckinParams.class,
        new MartianJsonParser<>(
            CheckinResult.class));
  }

  @Override
  public boolean onPreDataRecieved(CheckinResult result) {
    // A null result returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
