/*
 * Abstract auth task that places a withdrawal with MartianDepositWithdrawMoneyAlipayParams and
 * expects an RPWithdrawOrder; each response is cast and checked in handleResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianDepositWithdrawMoneyAlipayParams;
import com.lordarex.rpcard.response.RPWithdrawOrder;

public abstract class WithdrawOrderLoader extends AuthTask {

    public WithdrawOrderLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianDepositWithdrawMoneyAlipayParams.class,
                new TypeWrapper<RPWithdrawOrder>(RPWithdrawOrder.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((RPWithdrawOrder) data);
    }

    /**
     * A null order returns false and skips the superclass; any non-null order is forwarded
     * unchanged.
     */
    public boolean handleResult(RPWithdrawOrder result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
