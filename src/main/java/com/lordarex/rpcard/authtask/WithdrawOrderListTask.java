/*
 * Sends an authenticated MartianGetWithdrawOrdersParams request and parses the reply as an
 * RPWithdrawOrderList, using the RPAuth instance from getInstance(). Subclasses implement
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetWithdrawOrdersParams;
import com.lordarex.rpcard.response.RPWithdrawOrderList;

public abstract class WithdrawOrderListTask extends
    AuthTask<MartianGetWithdrawOrdersParams, RPWithdrawOrderList> {

  public WithdrawOrderListTask(MartianActivity caller) {
    super(caller, RPAuth.getInstance(), MartianGetWithdrawOrdersParams.class,
        new TypeWrapper<RPWithdrawOrderList>(RPWithdrawOrderList.class));
  }

  /**
   * Hands the list to validateOrderList, which subclasses may override.
   */
  @Override
  public boolean onPreDataRecieved(RPWithdrawOrderList params) {
    return validateOrderList(params);
  }

  /**
   * Stricter than the sibling checks: a non-null wrapper whose getWithdrawOrders() is null also
   * returns false. An empty order collection is not null, so it still goes on to the inherited
   * check.
   */
  public boolean validateOrderList(RPWithdrawOrderList list) {
    if (list == null || list.getWithdrawOrders() == null) {
      return false;
    }
    return super.onPreDataRecieved(list);
  }
}
