/*
 * Declares the daily coins detail request by passing its params class and the CoinsDetailList
 * response type to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianGetRankUsersDailyParams;
import com.lordarex.rpcard.response.CoinsDetailList;

public abstract class CoinsDetailRequest extends ParallelRequest<MartianGetRankUsersDailyParams, CoinsDetailList> {

  public CoinsDetailRequest() {
    super(MartianGetRankUsersDailyParams.class, new TypeWrapper<>(CoinsDetailList.class));
  }

  @Override
  public boolean onPreDataRecieved(CoinsDetailList result) {
    return isValidCoinsDetail(result);
  }

  public boolean isValidCoinsDetail(CoinsDetailList result) {
    // A null response or a null list fails here without reaching the base check; an empty list
    // still goes on to it.
    if (result == null || result.getCoinsDetailList() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }


}
