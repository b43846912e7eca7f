/*
 * Abstract auth task that fetches the invitee coin ranking with MartianGetInviteeCoinsRankParams
 * as an RCInviteeList; handleResult keeps incomplete responses away from the superclass.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetInviteeCoinsRankParams;
import com.lordarex.rpcard.response.RCInviteeList;

public abstract class InviteeCoinsRankLoader extends AuthTask {

    public InviteeCoinsRankLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetInviteeCoinsRankParams.class,
                new TypeWrapper<RCInviteeList>(RCInviteeList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((RCInviteeList) data);
    }

    /**
     * The response needs a non-null getRcInviteeList(). A null wrapper or null list returns false,
     * while an empty ranking is passed on.
     */
    public boolean handleResult(RCInviteeList result) {
        if (result == null || result.getRcInviteeList() == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
