/*
 * Share click handler for the withdraw order list; it launches MartianShareWithImageActivity from
 * the order list activity with code 30001.
 */
package com.lordarex.hbnews.activity;

class OrderListShareListener implements com.lordarex.rpcard.fragment.WithdrawListFragment.OnShareClickListener {
    final MartianWithdrawOrderListActivity activity;

    OrderListShareListener(MartianWithdrawOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        MartianShareWithImageActivity.launch(activity, 30001);
    }
}
