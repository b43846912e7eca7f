/*
 * Static entry points for account and withdrawal calls. fetchAccount starts an AccountFetcher in
 * parallel when a user is logged in. withdraw fills a WithdrawLoader's BParams, executes it, and
 * reports completion through DoneCallback.
 */
package com.lordarex.rpcard.helper;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.request.auth.BParams;
import com.lordarex.rpcard.authtask.BParamsTask;
import com.ta.utdid2.android.utils.StringUtils;

public class WithdrawHelper {

    public interface AccountListener {
        void onError(ErrorResult error);
        void onAccountLoaded(MartianRPAccount account);
    }

    public static void fetchAccount(MartianActivity activity,
                                    AccountListener listener) {
        RPAuth rpAuth = RPAuth.getInstance();
        // Without an RPAuth instance or a logged-in user, this returns quietly, so the listener
        // gets neither onAccountLoaded nor onError.
        if(rpAuth == null || !rpAuth.isLoggedIn()) {
            return;
        }

        new AccountFetcher(activity, rpAuth, listener).executeParallel();
    }

    public interface DoneCallback {
        void onDone();
    }

    public static void withdraw(MartianActivity activity, int val, String extra, DoneCallback callback) {
        BParamsTask task = new WithdrawLoader(activity, callback);
        // extra is copied into the params only when StringUtils.isEmpty returns false for it,
        // while val is always set as bt. Both must be set before executeParallel runs.
        if(!StringUtils.isEmpty(extra)) {
            ((BParams) task.getParams()).setExtra(extra);
        }
        ((BParams) task.getParams()).setBt(val);
        task.executeParallel();
    }
}
