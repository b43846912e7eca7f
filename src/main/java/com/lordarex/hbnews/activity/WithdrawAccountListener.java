/*
 * Account listener for the withdraw screen that chooses which account amount becomes the displayed
 * balance, then refreshes the UI.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class WithdrawAccountListener implements WithdrawHelper.AccountListener {
    final MartianWithdrawActivity activity;

    WithdrawAccountListener(MartianWithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    @Override
    public void onAccountLoaded(MartianRPAccount account) {
        if (account != null) {
            // Withdraw type 20001 takes the account's money; every other type takes its deposit. A
            // null account or an error leaves the balance and UI unchanged.
            if (activity.withdrawType == 20001) {
                activity.balance = account.getMoney();
            } else {
                activity.balance = account.getDeposit();
            }
            activity.refreshUi();
        }
    }

    @Override
    public void onError(ErrorResult err) {

    }
}
