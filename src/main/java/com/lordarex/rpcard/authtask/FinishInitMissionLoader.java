/*
 * Abstract auth task that reports an init mission as finished with MartianFinishInitMissionParams;
 * the response is typed as WithdrawMissionMoney rather than a mission object, and handleResult
 * filters it.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianFinishInitMissionParams;
import com.lordarex.rpcard.response.WithdrawMissionMoney;

public abstract class FinishInitMissionLoader extends AuthTask {

    public FinishInitMissionLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianFinishInitMissionParams.class,
                new TypeWrapper<WithdrawMissionMoney>(WithdrawMissionMoney.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((WithdrawMissionMoney) data);
    }

    /**
     * A null response short-circuits to false; a non-null one reaches super.onPreDataRecieved, and
     * that call's result is returned.
     */
    public boolean handleResult(WithdrawMissionMoney result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
