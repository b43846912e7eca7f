/*
 * Abstract auth task that loads fresh-task info through MartianGetFreshTaskInfoParams into a
 * FreshTaskInfo, then casts the received data and filters it in handleResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetFreshTaskInfoParams;
import com.lordarex.rpcard.response.FreshTaskInfo;

public abstract class FreshTaskInfoLoader extends AuthTask {

    public FreshTaskInfoLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetFreshTaskInfoParams.class,
                new TypeWrapper<FreshTaskInfo>(FreshTaskInfo.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((FreshTaskInfo) data);
    }

    /**
     * Only null is rejected here, returning false; the fields inside FreshTaskInfo are not checked
     * before the superclass handler runs.
     */
    public boolean handleResult(FreshTaskInfo result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
