/*
 * Alipay withdraw screen that changes two hooks of the library base class. setLoading opens the
 * withdraw order list for the "MONEY" type and passes the flag along. doWithdraw does not withdraw
 * directly; it opens the force-share screen for a result, passing the current time as an id
 * together with the amount.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.activity.MartianAlipayWithdrawActivity;

public class MartianAccountMoneyAlipayWithdrawActivity extends MartianAlipayWithdrawActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setLoading(boolean b) {
        MartianWithdrawOrderListActivity.launch(this,"MONEY", b);
    }

    @Override
    public void doWithdraw(int amount) {
        long id = TimeUtil.getCurrentTime();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_WITHDRAW_FORCE_SHARE", id);
        bundle.putInt("INTENT_WITHDRAW_SHARE_MONEY", amount);
        startActivityForResult(MartianWithdrawForceShareActivity.class, bundle, 0);
    }
}
