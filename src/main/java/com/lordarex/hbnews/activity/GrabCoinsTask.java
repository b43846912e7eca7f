/*
 * Handles the result of a fresh red-paper grab requested from MainActivity. On success it first
 * notifies the optional GrabCallback. For a nonzero coin count, it then adds the coins and money
 * to the cached account, clears the account's fresh red-paper count, saves the account, refreshes
 * the UI and shows a dialog with the amount; when no account is cached, it asks the activity to
 * re-check mission money instead. On error it notifies the callback, toasts that claiming failed
 * with the server message, refreshes fragments and re-checks mission money.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;

class GrabCoinsTask extends com.lordarex.rpcard.authtask.FreshRedpaperTask {
    GrabCoinsTask(final MainActivity activity, final MartianActivity martianActivity,
                         MainActivity.GrabCallback callback) {
        super(martianActivity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(MartianGrabCoins obj) {
        final MartianGrabCoins coins = obj;
        onCoinsGranted(coins);
    }

    @Override
    protected void onErrorResult(ErrorResult err) {
        if (this.callback != null) {
            callback.onGrabError(err);
        }
        activity.showToast("红包领取失败！" + err.getErrorMsg());
        activity.refreshFragments();
        activity.checkMissionMoney(false, 0);
    }

    @Override
    protected void showLoading(boolean loading) {

    }

    /**
     * The callback runs before the zero-coin check, so a waiting dialog is dismissed even when
     * nothing was granted.
     */
    public void onCoinsGranted(MartianGrabCoins coins) {
        if (this.callback != null) {
            callback.onGrabSuccess(coins);
        }
        if (coins == null || coins.getCoins() == 0) {
            return;
        }
        MartianRPAccount rpAccount = MartianConfigSingleton.getInstance().getRpAccount();
        if (rpAccount != null) {
            rpAccount.setCoins(rpAccount.getCoins() + coins.getCoins());
            // The deposit grows only by a positive money amount, while coins are added for any
            // nonzero count.
            if (coins.getMoney() > 0) {
                rpAccount.setDeposit(rpAccount.getDeposit() + coins.getMoney());
            }
            rpAccount.setFreshRedpaper(0);
            MartianConfigSingleton.getInstance().rpAuthManager.setAccount(rpAccount);
            activity.refreshFragments();
            activity.updateFreshButton();
        } else {
            activity.checkMissionMoney(false, 0);
        }

        // Example: 20 coins with positive money show the formatted money, "元 + " and "20金币"; with
        // zero money the dialog shows only "+ 20金币".
        if (coins.getMoney() > 0) {
            activity.showGrabedDialog(
                    MoneyFormatter.formatMoney(coins.getMoney()) + "元 + " +
                            coins.getCoins() + "金币");
        } else {
            activity.showGrabedDialog(
                    "+ " + coins.getCoins() + "金币");
        }
        activity.refreshFragments();
    }

    final MainActivity activity;
    final MainActivity.GrabCallback callback;
}
