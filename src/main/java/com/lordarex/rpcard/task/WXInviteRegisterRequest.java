/*
 * Declares the WeChat invite registration request by passing its params class and the
 * MartianRPUser response type to ParallelRequest, with no extra response check.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.request.MartianWXInviteRegisterParams;

public abstract class WXInviteRegisterRequest extends
    ParallelRequest<MartianWXInviteRegisterParams, MartianRPUser> {

  public WXInviteRegisterRequest() {
    super(MartianWXInviteRegisterParams.class, new TypeWrapper<>(MartianRPUser.class));
  }

}
