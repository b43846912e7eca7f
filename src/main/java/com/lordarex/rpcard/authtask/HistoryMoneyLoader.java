/*
 * Abstract auth task that loads money history with MartianGetHistoryMoneyParams into a
 * HistoryMoneyList, casting the received data and filtering it through handleResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetHistoryMoneyParams;
import com.lordarex.rpcard.response.HistoryMoneyList;

public abstract class HistoryMoneyLoader extends AuthTask {

    public HistoryMoneyLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetHistoryMoneyParams.class,
                new TypeWrapper<HistoryMoneyList>(HistoryMoneyList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((HistoryMoneyList) data);
    }

    /**
     * Uses the same two-level null check as the other history loaders: a null wrapper or null
     * inner list returns false, otherwise the superclass result is returned.
     */
    public boolean handleResult(HistoryMoneyList result) {
        if (result == null || result.getHistoryMoneyList() == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
