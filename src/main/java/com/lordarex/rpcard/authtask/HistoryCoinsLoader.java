/*
 * Abstract auth task that loads coin history through MartianGetHistoryCoinsParams into a
 * HistoryCoinsList wrapper; it is stricter than the single-object loaders about what reaches the
 * superclass.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetHistoryCoinsParams;
import com.lordarex.rpcard.response.HistoryCoinsList;

public abstract class HistoryCoinsLoader extends AuthTask {

    public HistoryCoinsLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetHistoryCoinsParams.class,
                new TypeWrapper<HistoryCoinsList>(HistoryCoinsList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((HistoryCoinsList) data);
    }

    /**
     * Both the wrapper and its inner list must be non-null. An empty list still passes, so
     * subclasses may receive zero entries.
     */
    public boolean handleResult(HistoryCoinsList result) {
        if (result == null || result.getHistoryCoinsList() == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
