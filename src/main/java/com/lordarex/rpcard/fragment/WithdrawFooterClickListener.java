/*
 * Requests the next page of withdrawal orders when the list footer is tapped, unless
 * WithdrawOrdersFragment is already loading or has loaded everything.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class WithdrawFooterClickListener implements View.OnClickListener {

    final WithdrawOrdersFragment fragment;

    WithdrawFooterClickListener(WithdrawOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
