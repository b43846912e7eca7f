/*
 * Abstract auth task that fetches exchange records with MartianGetExchangeRecordParams and types
 * the response as MartianExchangeRecord; onPreDataRecieved casts the data and defers to
 * handleResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetExchangeRecordParams;
import com.lordarex.rpcard.response.MartianExchangeRecord;

public abstract class ExchangeRecordLoader extends AuthTask {

    public ExchangeRecordLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetExchangeRecordParams.class,
                new TypeWrapper<MartianExchangeRecord>(MartianExchangeRecord.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((MartianExchangeRecord) data);
    }

    /**
     * Guards only against a missing record: null returns false, and anything else is handed
     * unchanged to the superclass hook.
     */
    public boolean handleResult(MartianExchangeRecord result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
