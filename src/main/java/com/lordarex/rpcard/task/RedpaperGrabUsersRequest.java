/*
 * Declares the grab users request by passing its params class and the RCGrabUserList response type
 * to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianRedpaperCardGrabUsersParams;
import com.lordarex.rpcard.response.RCGrabUserList;

public abstract class RedpaperGrabUsersRequest extends ParallelRequest<MartianRedpaperCardGrabUsersParams, RCGrabUserList> {

  public RedpaperGrabUsersRequest() {
    super(MartianRedpaperCardGrabUsersParams.class, new TypeWrapper<>(RCGrabUserList.class));
  }

  @Override
  public boolean onPreDataRecieved(RCGrabUserList result) {
    return isValidGrabUsers(result);
  }

  public boolean isValidGrabUsers(RCGrabUserList result) {
    // A null response or a null user list fails here without reaching the base check; an empty
    // list still goes on to it.
    if (result == null || result.getRcGrabUsers() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}
