/*
 * An HTTP task for MartianRequestPhoneCodeParams requests whose reply a MartianJsonParser turns
 * into a PhoneCodeResponse; a null parsed reply is turned away before the superclass sees it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeParams;
import com.lordarex.rpcard.response.PhoneCodeResponse;

public abstract class MartianRequestPhoneCodeTask
    extends MartianHttpTask<MartianRequestPhoneCodeParams, PhoneCodeResponse> {

  public MartianRequestPhoneCodeTask() {
    super(
        MartianRequestPhoneCodeParams.class,
        new MartianJsonParser<>(
            PhoneCodeResponse.class));
  }

  @Override
  public boolean onPreDataRecieved(PhoneCodeResponse result) {
    // Returns false without calling the superclass, so only a non-null PhoneCodeResponse reaches
    // its onPreDataRecieved.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
