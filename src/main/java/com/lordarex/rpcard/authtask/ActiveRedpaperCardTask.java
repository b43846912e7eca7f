/*
 * Sends an authenticated request built from MartianActiveRedpaperCardParams and parses the reply
 * as a RedpaperCard, using the RPAuth instance from RPAuth.getInstance(). Concrete subclasses
 * still have to supply onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianActiveRedpaperCardParams;
import com.lordarex.rpcard.response.RedpaperCard;

public abstract class ActiveRedpaperCardTask extends
    AuthTask<MartianActiveRedpaperCardParams, RedpaperCard> {

  public ActiveRedpaperCardTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianActiveRedpaperCardParams.class,
        new TypeWrapper<RedpaperCard>(RedpaperCard.class));
  }
  
  /**
   * Passes the card to validateRedpaperCard, so overriding that method also changes this check.
   */
  @Override
  public boolean onPreDataRecieved(RedpaperCard params) {
    return validateRedpaperCard(params);
  }
  
  /**
   * A null card returns false without consulting the inherited onPreDataRecieved check.
   */
  public boolean validateRedpaperCard(RedpaperCard params) {
    if (params == null) {
      return false;
    }
    return super.onPreDataRecieved(params);
  }

}
