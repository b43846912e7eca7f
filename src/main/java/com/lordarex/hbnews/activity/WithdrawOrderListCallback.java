/*
 * Receives the recent withdraw orders for the init mission screen. Unless the list is null or
 * empty or the activity is finishing, it posts WithdrawOrderTipsRunnable to the UI thread to show
 * the orders as rotating tips. Errors are ignored.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.lordarex.rpcard.response.RPWithdrawOrderList;

class WithdrawOrderListCallback extends WithdrawOrdersRequest {
  final MartianInitMissionActivity activity;

  WithdrawOrderListCallback(MartianInitMissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDataReceived(RPWithdrawOrderList result) {
    handleWithdrawOrders(result);
  }
  
  @Override
  protected void showLoading(boolean loading) {
  }

  @Override
  public void onResultError(ErrorResult authError) {
  }
  
  public void handleWithdrawOrders(RPWithdrawOrderList result) {
    if (result == null || result.getWithdrawOrders().size() == 0 || activity.isFinishing()) {
      return;
    }
    activity.runOnUiThread(new WithdrawOrderTipsRunnable(this, result));
  }
}
