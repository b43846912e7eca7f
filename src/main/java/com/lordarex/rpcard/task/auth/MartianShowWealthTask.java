/*
 * A MartianAuthHttpTask for MartianShowWealthParams requests, built from the calling activity and
 * the TimeUtil.getInstance() result, whose reply a MartianJsonParser turns into a WealthCoins that
 * is checked for null before the superclass handles it.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.auth.MartianShowWealthParams;
import com.lordarex.rpcard.response.WealthCoins;

public abstract class MartianShowWealthTask
    extends
    MartianAuthHttpTask<MartianShowWealthParams, WealthCoins> {

  public MartianShowWealthTask(
      MartianActivity context) {
    // The activity is passed through as given, and TimeUtil.getInstance() is called once for each
    // task constructed.
    super(
        context,
        TimeUtil.getInstance(),
        MartianShowWealthParams.class,
        new MartianJsonParser<>(
            WealthCoins.class));
  }

  @Override
  public boolean onPreDataRecieved(WealthCoins result) {
    // A null WealthCoins returns false here and never reaches the superclass check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
