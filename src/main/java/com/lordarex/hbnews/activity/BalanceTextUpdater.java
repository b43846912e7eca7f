/*
 * Runnable that writes the withdraw activity's balance, formatted by MoneyFormatter, into its
 * money text with the yuan sign appended.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.MoneyFormatter;

class BalanceTextUpdater implements Runnable {
    final MartianWithdrawActivity activity;

    BalanceTextUpdater(MartianWithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    @Override
    public void run() {
        activity.myMoneyText.setText(MoneyFormatter.formatMoney(Integer.valueOf(activity.balance)) + "元");
    }
}
