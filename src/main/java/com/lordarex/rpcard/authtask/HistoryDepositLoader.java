/*
 * Abstract auth task that loads deposit history with MartianGetHistoryDepositParams, parsed as
 * HistoryDepositList; onPreDataRecieved casts it and lets handleResult decide whether the
 * superclass sees it.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetHistoryDepositParams;
import com.lordarex.rpcard.response.HistoryDepositList;

public abstract class HistoryDepositLoader extends AuthTask {

    public HistoryDepositLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetHistoryDepositParams.class,
                new TypeWrapper<HistoryDepositList>(HistoryDepositList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((HistoryDepositList) data);
    }

    /**
     * Returns false when the response or its getHistoryDepositList() is null; an empty list is not
     * rejected.
     */
    public boolean handleResult(HistoryDepositList result) {
        if (result == null || result.getHistoryDepositList() == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
