/*
 * A MartianAuthHttpTask for MartianBindInviterParams requests, built from the calling activity and
 * the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into an InviterBonus
 * that is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianBindInviterParams;
import com.lordarex.rpcard.response.InviterBonus;

public abstract class MartianBindInviterTask
    extends
    MartianAuthHttpTask<MartianBindInviterParams, InviterBonus> {

  public MartianBindInviterTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianBindInviterParams.class,
        new MartianJsonParser<>(
            InviterBonus.class));
  }

  @Override
  public boolean onPreDataRecieved(InviterBonus result) {
    // A null bonus returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
