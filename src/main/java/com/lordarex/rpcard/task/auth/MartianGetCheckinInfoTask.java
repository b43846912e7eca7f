/*
 * A MartianAuthHttpTask for MartianGetCheckinInfoParams requests, built from the calling activity
 * and the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a CheckinInfo
 * that is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianGetCheckinInfoParams;
import com.lordarex.rpcard.response.CheckinInfo;

public abstract class MartianGetCheckinInfoTask
    extends
    MartianAuthHttpTask<MartianGetCheckinInfoParams, CheckinInfo> {

  public MartianGetCheckinInfoTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianGetCheckinInfoParams.class,
        new MartianJsonParser<>(
            CheckinInfo.class));
  }

  @Override
  public boolean onPreDataRecieved(CheckinInfo result) {
    // A null CheckinInfo returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
