/*
 * Receives one page of withdrawal orders for WithdrawOrdersFragment and updates its page, noMore,
 * adapter and isLoading fields, then refreshes the footer through stopLoading.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpcard.adapter.WithdrawOrderAdapter;

class WithdrawOrdersCallback extends WithdrawOrdersRequest {

    final WithdrawOrdersFragment fragment;

    WithdrawOrdersCallback(WithdrawOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(RPWithdrawOrderList orders) {
        onOrdersLoaded(orders);
    }

    /**
     * Replies that arrive after the activity is gone or finishing are dropped. An empty page ends
     * paging. A page of fewer than 10 orders, for example 4, is still shown but also sets noMore.
     * The first reply creates the adapter and later ones append to it.
     */
    public void onOrdersLoaded(RPWithdrawOrderList orders) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (orders == null || orders.getWithdrawOrders().size() == 0) {
            fragment.noMore = true;
            fragment.stopLoading();
            return;
        }

        if (orders.getWithdrawOrders().size() < 10) {
            fragment.noMore = true;
        }

        if (fragment.adapter == null) {
            fragment.adapter = new WithdrawOrderAdapter(fragment.getContext(), orders.getWithdrawOrders());
            fragment.getListView().setAdapter(fragment.adapter);
        } else {
            fragment.adapter.addOrders(orders.getWithdrawOrders());
        }

        fragment.adapter.notifyDataSetChanged();

        fragment.page++;
        fragment.stopLoading();
    }

    /**
     * The toast text is the error object's string form. page stays unchanged, so a retry asks for
     * the same page.
     */
    @Override
    public void onResultError(ErrorResult error) {
        fragment.showToast("" + error);
        fragment.stopLoading();
    }

    /**
     * isLoading is the flag WithdrawOrdersFragment.startLoading checks, so a new request can only
     * start after this reports false.
     */
    @Override
    protected void showLoading(boolean loading) {
        fragment.isLoading = loading;
        if (!loading) {
            fragment.stopLoading();
        }
    }

}
