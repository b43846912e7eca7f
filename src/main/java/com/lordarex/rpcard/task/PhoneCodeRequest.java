/*
 * Declares the phone code request by passing its params class and the PhoneCodeResponse type to
 * ParallelRequest; concrete subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianRequestPhoneCodeParams;
import com.lordarex.rpcard.response.PhoneCodeResponse;

public abstract class PhoneCodeRequest extends ParallelRequest<MartianRequestPhoneCodeParams, PhoneCodeResponse> {

  public PhoneCodeRequest() {
    super(MartianRequestPhoneCodeParams.class, new TypeWrapper<>(PhoneCodeResponse.class));
  }

  @Override
  public boolean onPreDataRecieved(PhoneCodeResponse result) {
    return isValidPhoneCodeResponse(result);
  }

  public boolean isValidPhoneCodeResponse(PhoneCodeResponse result) {
    // Only a null response is rejected here; any non-null one is handed to the base check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
