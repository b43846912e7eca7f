/*
 * Fetches recent withdraw orders and, when some arrive, hands them to WithdrawTickerRunnable on
 * the UI thread to fill the rotating tips; errors and loading states are ignored.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.lordarex.rpcard.response.RPWithdrawOrderList;

class WithdrawOrdersCallback extends WithdrawOrdersRequest {

  final MissionCenterFragment fragment;

  WithdrawOrdersCallback(MissionCenterFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(RPWithdrawOrderList result) {
    handleWithdrawOrders(result);
  }

  @Override
  public void onResultError(ErrorResult error) {
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleWithdrawOrders(RPWithdrawOrderList withdrawList) {
    // A null or empty list returns early, leaving the tips view unchanged.
    if (withdrawList == null || withdrawList.getWithdrawOrders().size() == 0) {
      return;
    }
    // The runnable is posted only while the fragment still has an activity.
    if (fragment.getMartianActivity() != null) {
      fragment.getMartianActivity().runOnUiThread(new WithdrawTickerRunnable(this, withdrawList));
    }
  }
}
