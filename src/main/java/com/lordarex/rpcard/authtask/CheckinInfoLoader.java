/*
 * Abstract auth task that requests check-in info with MartianGetCheckinInfoParams and has the
 * reply typed as CheckinInfo, so subclasses only supply the UI callbacks.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetCheckinInfoParams;
import com.lordarex.rpcard.response.CheckinInfo;

public abstract class CheckinInfoLoader extends AuthTask {

    public CheckinInfoLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetCheckinInfoParams.class,
                new TypeWrapper<CheckinInfo>(CheckinInfo.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        // A null response passes this cast and is stopped in handleResult, so the superclass hook
        // never sees it.
        return handleResult((CheckinInfo) data);
    }

    public boolean handleResult(CheckinInfo result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
