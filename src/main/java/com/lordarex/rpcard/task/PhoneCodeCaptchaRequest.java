/*
 * Declares the phone code captcha request by passing its params class and the
 * PhoneCodeCaptchaResponse type to ParallelRequest; concrete subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeCaptchaParams;
import com.lordarex.rpcard.response.PhoneCodeCaptchaResponse;

public abstract class PhoneCodeCaptchaRequest extends
    ParallelRequest<MartianRequestPhoneCodeCaptchaParams, PhoneCodeCaptchaResponse> {

  public PhoneCodeCaptchaRequest() {
    super(MartianRequestPhoneCodeCaptchaParams.class,
        new TypeWrapper<>(PhoneCodeCaptchaResponse.class));
  }

  @Override
  public boolean onPreDataRecieved(PhoneCodeCaptchaResponse result) {
    return isValidCaptchaResponse(result);
  }

  public boolean isValidCaptchaResponse(PhoneCodeCaptchaResponse result) {
    // Only a null response is rejected here; any non-null response is handed to the base check
    // without looking at its fields.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
