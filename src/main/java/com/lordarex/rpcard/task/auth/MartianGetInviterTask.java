/*
 * A MartianAuthHttpTask for MartianGetInviterParams requests, built from the calling activity and
 * the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a MartianRPUser
 * that is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianGetInviterParams;

public abstract class MartianGetInviterTask
    extends
    MartianAuthHttpTask<MartianGetInviterParams, MartianRPUser> {

  public MartianGetInviterTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianGetInviterParams.class,
        new MartianJsonParser<>(
            MartianRPUser.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianRPUser result) {
    // A null inviter returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
