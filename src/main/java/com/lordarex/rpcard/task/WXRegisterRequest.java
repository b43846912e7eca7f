/*
 * Declares the WeChat registration request, which returns a MartianRPUser, by passing both types
 * to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.request.MartianWXRegisterParams;

public abstract class WXRegisterRequest extends ParallelRequest<MartianWXRegisterParams, MartianRPUser> {

  public WXRegisterRequest() {
    super(MartianWXRegisterParams.class, new TypeWrapper<>(MartianRPUser.class));
  }

  @Override
  public boolean onPreDataRecieved(MartianRPUser result) {
    return isValidUser(result);
  }

  public boolean isValidUser(MartianRPUser result) {
    // Only a null user is rejected here; any non-null one is handed to the base check.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }


}
