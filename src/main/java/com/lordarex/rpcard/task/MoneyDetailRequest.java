/*
 * Declares the total money detail request by passing its params class and the MoneyDetailList
 * response type to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianGetRankUsersTotalParams;
import com.lordarex.rpcard.response.MoneyDetailList;

public abstract class MoneyDetailRequest extends ParallelRequest<MartianGetRankUsersTotalParams, MoneyDetailList> {

  public MoneyDetailRequest() {
    super(MartianGetRankUsersTotalParams.class, new TypeWrapper<>(MoneyDetailList.class));
  }

  @Override
  public boolean onPreDataRecieved(MoneyDetailList result) {
    return isValidMoneyDetail(result);
  }

  public boolean isValidMoneyDetail(MoneyDetailList result) {
    // A null response or a null list fails here without reaching the base check; an empty list
    // still goes on to it.
    if (result == null || result.getMoneyDetailList() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }


}
