/*
 * Abstract auth task that loads the RP account with MartianGetRpaccountParams as a
 * MartianRPAccount; AccountFetcher in the helper package extends it to push the account into
 * RPAuth.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.request.auth.MartianGetRpaccountParams;

public abstract class RpAccountLoader extends AuthTask {

    public RpAccountLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetRpaccountParams.class,
                new TypeWrapper<MartianRPAccount>(MartianRPAccount.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((MartianRPAccount)data);
    }

    /**
     * Rejects only null; a non-null account is passed to the superclass hook, whose return value
     * is returned.
     */
    public boolean handleResult(final MartianRPAccount result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
