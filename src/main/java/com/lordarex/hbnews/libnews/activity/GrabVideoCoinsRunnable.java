/*
 * Applies a reward for watching a video. It marks the finish as reported, hides the guide image
 * and logs an event. Then, if the user is logged in and a cached account exists, it adds the money
 * and coins that were granted, announces each positive amount and stores the account back.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;

class GrabVideoCoinsRunnable implements Runnable {
    final GrabVideoCoinsCallback owner;
    final MartianGrabCoins grabCoins;

    GrabVideoCoinsRunnable(GrabVideoCoinsCallback owner,
                              MartianGrabCoins grabCoins) {
        this.owner = owner;
        this.grabCoins = grabCoins;
    }

    @Override
    public void run() {
        // Set before the login checks, so the finish counts as reported even when no reward is
        // applied.
        owner.activity.finishReported = true;
        owner.activity.guideImage.setVisibility(View.GONE);
        StatsTracker.logEvent(owner.activity, "vieo",
                "get_watch_coins");
        // A user who is not logged in, or who has no cached account, gets the flag and the event
        // but no balance change.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            return;
        }
        MartianRPAccount rpAccount = MartianConfigSingleton
                .getInstance().rpAuthManager.getAccount();
        if (rpAccount == null) {
            return;
        }
        // Only positive amounts are added and announced; a zero or negative amount leaves that
        // balance as it was.
        if (grabCoins.getMoney() > 0) {
            rpAccount.setMoney(rpAccount.getMoney()
                    + grabCoins.getMoney());
            // Money is shown in the message bar with a money icon, or as a toast when the activity
            // has no message bar.
            if (owner.activity.messageBar != null) {
                owner.activity.messageBar
                        .show("    视频奖励    ",
                                "+"
                                        + MoneyFormatter
                                        .format(grabCoins
                                                .getMoney())
                                        + "元",
                                R.drawable.martian_img_money_toast);
            } else {
                owner.activity.showToast(
                        "视频奖励 +"
                                + MoneyFormatter
                                .format(grabCoins
                                        .getMoney())
                                + "元");
            }
        }
        if (grabCoins.getCoins() > 0) {
            // Example: a cached balance of 100 coins and a grant of 20 give 120, and "+20" is
            // shown.
            rpAccount
                    .setCoins(rpAccount.getCoins() + grabCoins.getCoins());
            if (owner.activity.messageBar != null) {
                // The message bar line for coins has only the number and no icon, while the toast
                // adds the coin unit.
                owner.activity.messageBar.show("    视频奖励    ", "+"
                        + grabCoins.getCoins());
            } else {
                owner.activity.showToast("视频奖励 +" + grabCoins.getCoins()
                        + "金币");
            }
        }
        // The account is written back even when neither amount was positive, in which case it is
        // stored unchanged.
        MartianConfigSingleton.getInstance().rpAuthManager
                .setAccount(rpAccount);
    }
}
