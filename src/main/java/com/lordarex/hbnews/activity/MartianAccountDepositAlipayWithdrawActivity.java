/*
 * Adapts the shared deposit withdraw screen: showing records opens
 * MartianWithdrawOrderListActivity for DEPOSIT, and confirming an amount opens a forced-share step
 * instead of withdrawing directly.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.activity.MartianDepositAlipayWithdrawActivity;

public class MartianAccountDepositAlipayWithdrawActivity extends MartianDepositAlipayWithdrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showWithdrawRecord(boolean toMessage) {
        MartianWithdrawOrderListActivity.launch(this, "DEPOSIT", toMessage);
    }

    @Override
    public void confirmWithdraw(int amount) {
        // The current time serves as the withdraw id and is passed with the amount to
        // MartianWithdrawForceShareActivity under request code 0.
        long withdrawId = TimeUtil.getCurrentTime();
        Bundle args = new Bundle();
        args.putLong("INTENT_WITHDRAW_FORCE_SHARE", withdrawId);
        args.putInt("INTENT_WITHDRAW_SHARE_MONEY", amount);

        startActivityForResult(MartianWithdrawForceShareActivity.class, args, 0);
    }

}
