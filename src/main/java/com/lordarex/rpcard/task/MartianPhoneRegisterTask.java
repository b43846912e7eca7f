/*
 * An HTTP task for MartianPhoneRegisterParams requests whose reply a MartianJsonParser turns into
 * a MartianRPUser; a null parsed user is turned away before the superclass sees it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianPhoneRegisterParams;

public abstract class MartianPhoneRegisterTask
    extends MartianHttpTask<MartianPhoneRegisterParams, MartianRPUser> {

  public MartianPhoneRegisterTask() {
    super(
        MartianPhoneRegisterParams.class,
        new MartianJsonParser<>(
            MartianRPUser.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianRPUser user) {
    // Returns false without calling the superclass, so only a non-null registered user reaches its
    // onPreDataRecieved.
    if (user == null) {
      return false;
    }
    return super.onPreDataRecieved(user);
  }
}
