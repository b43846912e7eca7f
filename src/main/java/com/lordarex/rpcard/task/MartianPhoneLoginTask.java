/*
 * An HTTP task for MartianPhoneLoginParams requests whose reply a MartianJsonParser turns into a
 * MartianRPUser; a null parsed user is turned away before the superclass sees it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianPhoneLoginParams;

public abstract class MartianPhoneLoginTask
    extends MartianHttpTask<MartianPhoneLoginParams, MartianRPUser> {

  public MartianPhoneLoginTask() {
    super(
        MartianPhoneLoginParams.class,
        new MartianJsonParser<>(
            MartianRPUser.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianRPUser result) {
    // Returns false without calling the superclass, so only a non-null user reaches its
    // onPreDataRecieved.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
