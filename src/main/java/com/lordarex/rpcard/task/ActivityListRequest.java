/*
 * Declares the activity list request by passing the params class and the RPActivityList response
 * type to ParallelRequest; concrete subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.libnews.request.MartianGetActivityListParams;
import com.lordarex.rpcard.response.RPActivityList;

public abstract class ActivityListRequest extends ParallelRequest<MartianGetActivityListParams, RPActivityList> {

  public ActivityListRequest() {
    super(MartianGetActivityListParams.class, new TypeWrapper<>(RPActivityList.class));
  }

  @Override
  public boolean onPreDataRecieved(RPActivityList result) {
    return isValidActivityList(result);
  }

  public boolean isValidActivityList(RPActivityList result) {
    // A null response or a null list fails here without reaching the base check; an empty list
    // still passes on to it.
    if (result == null || result.getActivityList() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }


}
