/*
 * Declares the request for all withdraw orders by passing its params class and the
 * RPWithdrawOrderList response type to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianGetAllWithdrawOrdersParams;
import com.lordarex.rpcard.response.RPWithdrawOrderList;

public abstract class WithdrawOrdersRequest extends ParallelRequest<MartianGetAllWithdrawOrdersParams, RPWithdrawOrderList> {

  public WithdrawOrdersRequest() {
    super(MartianGetAllWithdrawOrdersParams.class, new TypeWrapper<>(RPWithdrawOrderList.class));
  }

  @Override
  public boolean onPreDataRecieved(RPWithdrawOrderList result) {
    return isValidWithdrawOrders(result);
  }

  public boolean isValidWithdrawOrders(RPWithdrawOrderList result) {
    // A null response or a null order list fails here without reaching the base check; an empty
    // list still goes on to it.
    if (result == null || result.getWithdrawOrders() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }

}
