package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

/**
 * After a login or a grab the account is fetched again; this refreshes the pages and the red
 * packet button with it. A login from the red packet dialog (handleRedPaper) grabs the fresh red
 * packet when the account still has one; otherwise the mission money is checked, as a new-user
 * login reward when the login came from the new-user mission (request 10005).
 */
class RedPacketCallback implements WithdrawHelper.AccountListener {
    final MainActivity activity;
    final boolean handleRedPaper;
    final int requestId;

    RedPacketCallback(MainActivity mainActivity, boolean handleRedPaper, int requestId) {
        activity = mainActivity;
        this.handleRedPaper = handleRedPaper;
        this.requestId = requestId;
    }

    /**
     * Load failures are ignored; the pages keep the cached account.
     */
    @Override
    public void onError(ErrorResult error) {
    }

    @Override
    public void onAccountLoaded(MartianRPAccount account) {
        activity.refreshFragments();
        activity.updateFreshButton();
        if (handleRedPaper && account.getFreshRedpaper() > 0) {
            activity.requestGrab(null);
            return;
        }
        activity.requestInitMissionMoney(handleRedPaper, requestId == 10005);
    }
}
