/*
 * Confirms a red packet card grab for the card detail screen and reports the outcome. On success
 * it adds the coins and any money to the logged-in account, shows a reward dialog, marks the card
 * grabbed and redraws. On failure it shows a share hint dialog instead. Every path hides the
 * loading layout.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.authtask.ConfirmRedpaperCardGrabTask;
import com.lordarex.rpcard.response.RCGrabUser;

class RedpaperGrabResultCallback extends ConfirmRedpaperCardGrabTask {

    final MartianRedpaperCardDetailActivity activity;

    RedpaperGrabResultCallback(MartianRedpaperCardDetailActivity activity, MartianActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RCGrabUser result) {
        RCGrabUser coins = result;
        onGrabResult(coins);
    }

    @Override
    protected void showLoading(boolean showDialog) {
        // do nothing.
    }

    @Override
    protected void onErrorResult(ErrorResult result) {
        activity.loadingLayout.setVisibility(View.GONE);
        // Error code 1000 gets a hint suggesting more friends be invited, with a confirm callback.
        // Any other code shows the server's error message.
        if (result.getErrorCode() == 1000) {
            Dialogs.showShareHintDialog(activity, activity.keywordView,
                    "你的红包被好友抢走了", "邀请更多好友有机会要回红包",
                    "知道了", new GrabDialogDismissCallback(this));
        } else {
            Dialogs.showShareHintDialog(activity, activity.keywordView,
                    "红包领取失败！", result.getErrorMsg(), "知道了", null);
        }
    }

    public void onGrabResult(RCGrabUser coins) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (coins != null) {
            // The account is updated only when logged in and a cached account exists. The dialog
            // and grabbed flag apply either way.
            if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
                MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
                if (account != null) {
                    // For example, 30 coins on 200 stored gives 230. Money of 15 adds 15 to the
                    // deposit, and zero money leaves it unchanged.
                    int prevCoins = account.getCoins() + coins.getCoins();
                    account.setCoins(prevCoins);
                    if (coins.getMoney() > 0) {
                        int prevDeposit = account.getDeposit() + coins.getMoney();
                        account.setDeposit(prevDeposit);
                    }
                    MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
                }
            }
            // Positive money picks the cash dialog with formatted money plus coins; otherwise a
            // coin-only dialog shows +coins.
            if (coins.getMoney() > 0) {
                Dialogs.showSuccessDialog(activity, activity.keywordView, "获得现金奖励",
                        MoneyFormatter.format(Integer.valueOf(coins.getMoney())) + "元 + " + coins.getCoins() + "金币",
                        "朕知道了", null);
            } else {
                Dialogs.showSuccessDialog(activity, activity.keywordView, "    金币奖励    ",
                        "+" + coins.getCoins(), "朕知道了", null);
            }
            activity.grabbed = true;
            activity.refreshView();
        } else {
            Dialogs.showShareHintDialog(activity, activity.keywordView,
                    "红包领取失败！", "领取失败，遇到未知问题", "知道了", null);
        }
        // RESULT_OK is set on both the success and null-result paths, but never from
        // onErrorResult.
        activity.setResult(Activity.RESULT_OK);
    }
}
