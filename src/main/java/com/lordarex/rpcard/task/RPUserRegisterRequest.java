/*
 * Declares the user registration request by passing its params class and the MartianRPUser
 * response type to ParallelRequest, with no extra response check.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.request.MartianRPUserRegisterParams;

public abstract class RPUserRegisterRequest extends ParallelRequest<MartianRPUserRegisterParams, MartianRPUser> {

  public RPUserRegisterRequest() {
    super(MartianRPUserRegisterParams.class, new TypeWrapper<>(MartianRPUser.class));
  }
}
