/*
 * Alipay button in the withdraw popup: it stores withdraw method 0 in the config singleton, opens
 * the withdraw screen for the popup's withdraw type and closes the popup.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;

class WithdrawPopupAlipayClick implements View.OnClickListener {
    final MartianWithdrawPopupActivity activity;

    WithdrawPopupAlipayClick(MartianWithdrawPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MartianConfigSingleton.getInstance().setWithdrawMethod(0);
        MartianWithdrawActivity.launchForResult(activity, activity.withdrawType);
        activity.finish();
    }
}
