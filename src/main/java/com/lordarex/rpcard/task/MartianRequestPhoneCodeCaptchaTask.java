/*
 * An HTTP task for MartianRequestPhoneCodeCaptchaParams requests whose reply a MartianJsonParser
 * turns into a PhoneCodeCaptchaResponse; a null parsed reply is turned away before the superclass
 * sees it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeCaptchaParams;
import com.lordarex.rpcard.response.PhoneCodeCaptchaResponse;

public abstract class MartianRequestPhoneCodeCaptchaTask
    extends
    MartianHttpTask<MartianRequestPhoneCodeCaptchaParams, PhoneCodeCaptchaResponse> {

  public MartianRequestPhoneCodeCaptchaTask() {
    super(
        MartianRequestPhoneCodeCaptchaParams.class,
        new MartianJsonParser<>(
            PhoneCodeCaptchaResponse.class));
  }

  @Override
  public boolean onPreDataRecieved(PhoneCodeCaptchaResponse result) {
    // Returns false without calling the superclass, so only a non-null PhoneCodeCaptchaResponse
    // reaches its onPreDataRecieved.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
