/*
 * Abstract auth task that requests with MartianGetInviterParams and types the reply as a
 * MartianRPUser; onPreDataRecieved casts it and hands it to handleResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.request.auth.MartianGetInviterParams;

public abstract class InviterLoader extends AuthTask {

    public InviterLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetInviterParams.class,
                new TypeWrapper<MartianRPUser>(MartianRPUser.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((MartianRPUser) data);
    }

    /**
     * A null user returns false without calling the superclass; any non-null user reaches the
     * superclass hook.
     */
    public boolean handleResult(MartianRPUser result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
