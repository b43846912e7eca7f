/*
 * Fetches the RP account for WithdrawHelper.fetchAccount. When data arrives, it stores the account
 * on the RPAuth it was given and then notifies the AccountListener. Null data produces no
 * callback.
 */
package com.lordarex.rpcard.helper;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.authtask.RpAccountLoader;

final class AccountFetcher extends RpAccountLoader {

    /**
     * Holds the RPAuth that receives the loaded account; it may be null, in which case nothing is
     * stored.
     */
    final RPAuth account;

    final WithdrawHelper.AccountListener listener;

    AccountFetcher(MartianActivity activity, RPAuth account, WithdrawHelper.AccountListener listener) {
        super(activity);
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(Object obj) {
        deliverAccount((MartianRPAccount) obj);
    }

    @Override
    protected void showLoading(boolean loading) {

    }

    @Override
    protected void onErrorResult(ErrorResult error) {
        // ignore
    }

    /**
     * The account is stored before the listener is notified, so a listener reading RPAuth already
     * sees it. A null RPAuth skips the store, but the listener still runs.
     */
    public void deliverAccount(MartianRPAccount result) {
        if (result != null) {
            if(account != null) {
                account.setAccount(result);
            }
            listener.onAccountLoaded(result);
        }
    }
}
