/*
 * Runs the withdraw orders request for a WithdrawListFragment and applies the response to the
 * fragment's shared paging fields and adapter. The loading flag and footer change through
 * showLoading, and data goes through handleWithdrawOrders. Errors produce a toast plus a footer
 * refresh. The first page builds the adapter and may trigger the fragment's share-ad fetch.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.adapter.WithdrawOrderAdapter;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpcard.authtask.WithdrawOrderListTask;

class WithdrawOrdersCallback2 extends WithdrawOrderListTask {

  final WithdrawListFragment fragment;

  WithdrawOrdersCallback2(WithdrawListFragment withdrawListFragment,
      MartianActivity activity) {
    super(activity);
    this.fragment = withdrawListFragment;
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    fragment.showToast(error + "");
    fragment.updateFooter();
  }

  @Override
  protected void showLoading(boolean loading) {
    fragment.isLoading = loading;
    // The footer is refreshed when loading finishes.
    if (!loading) {
      fragment.updateFooter();
    }
  }

  @Override
  public void onDataReceived(RPWithdrawOrderList result) {
    handleWithdrawOrders(result);
  }

  public void handleWithdrawOrders(RPWithdrawOrderList orders) {
    // Drops the response if the host activity is gone or closing, since no list is there to
    // update.
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
      return;
    }
    if (orders == null || orders.getWithdrawOrders().size() == 0) {
      fragment.noMoreData = true;
      fragment.updateFooter();
    } else {
      // A page with fewer than 10 orders is the last one
      if (orders.getWithdrawOrders().size() < 10) {
        // Example: a page of 7 orders is shown and sets noMoreData, so the next footer click only
        // updates the footer; a page of exactly 10 leaves paging open.
        fragment.noMoreData = true;
      }
      if (fragment.withdrawAdapter == null) {
        fragment.withdrawAdapter =
            new WithdrawOrderAdapter(fragment.getContext(), orders.getWithdrawOrders());
        fragment.getListView().setAdapter(fragment.withdrawAdapter);
        // Share ads are fetched only when the first page builds the adapter, the fragment was
        // created with guideToRate, and the adapter reports a paid first order.
        if (fragment.guideToRate && fragment.withdrawAdapter.hasPaidFirstOrder()) {
          fragment.loadShareAds();
        }
      } else {
        fragment.withdrawAdapter.addOrders(orders.getWithdrawOrders());
      }
      fragment.withdrawAdapter.notifyDataSetChanged();
      // page moves forward only after non-empty data, so an empty response leaves it pointing at
      // the same page.
      fragment.page++;
      fragment.updateFooter();
    }
  }
}
