/*
 * A MartianAuthHttpTask for MartianGetFreshTaskInfoParams requests, built from the calling
 * activity and the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a
 * FreshTaskInfo that is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianGetFreshTaskInfoParams;
import com.lordarex.rpcard.response.FreshTaskInfo;

public abstract class MartianGetFreshTaskInfoTask
    extends
    MartianAuthHttpTask<MartianGetFreshTaskInfoParams, FreshTaskInfo> {

  public MartianGetFreshTaskInfoTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianGetFreshTaskInfoParams.class,
        new MartianJsonParser<>(
            FreshTaskInfo.class));
  }

  @Override
  public boolean onPreDataRecieved(FreshTaskInfo result) {
    // A null FreshTaskInfo returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
