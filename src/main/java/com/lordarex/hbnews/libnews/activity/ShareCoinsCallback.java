/*
 * Receives the reward for sharing a news article and applies it to the logged-in user's cached
 * account, showing each nonzero money or coin amount in the message bar, or as a toast when there
 * is none. Both success and error first refresh the guide's visibility. After any non-null reward,
 * whether or not it could be applied, the pending autoTask is removed from the activity's handler.
 */
package com.lordarex.hbnews.libnews.activity;

import android.util.Log;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsShareTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;

class ShareCoinsCallback extends FinishNewsShareTask {
    final NewsWebViewActivity activity;

    ShareCoinsCallback(NewsWebViewActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(MartianGrabCoins o) {
        handleShareCoins(o);
    }

    @Override
    protected void onRequestError(com.lordarex.libcomm.result.ErrorResult error) {
        activity.updateGuideVisibility();
        // The error is also written to the log under the tag "error".
        Log.e("error", "error" + error.toString());
    }

    @Override
    protected void showLoading(boolean show) {
    }

    public void handleShareCoins(MartianGrabCoins grabCoins) {
        activity.updateGuideVisibility();
        StatsTracker.logEvent(activity, "news",
                "get_reading_share_coins");
        // A null reward returns here, before the autoTask is removed at the end, so that task
        // stays scheduled.
        if (grabCoins == null) {
            return;
        }
        if (MartianConfigSingleton.getInstance()
                .isRpLoggedIn()) {
            MartianRPAccount rpAccount = MartianConfigSingleton
                    .getInstance().rpAuthManager.getAccount();
            if (rpAccount != null) {
                // The test is != 0, so any nonzero amount, a negative one included, is added and
                // announced.
                if (grabCoins.getMoney() != 0) {
                    rpAccount.setMoney(rpAccount.getMoney()
                            + grabCoins.getMoney());
                    if (activity.messageBar != null) {
                        activity.messageBar
                                .show("    分享文章奖励    ",
                                        "+"
                                                + MoneyFormatter
                                                .format(grabCoins
                                                        .getMoney())
                                                + "元",
                                        R.drawable.martian_img_money_toast);
                    } else {
                        activity.showToast(
                                "分享文章奖励 +"
                                        + MoneyFormatter
                                        .format(grabCoins
                                                .getMoney())
                                        + "元");
                    }
                }
                if (grabCoins.getCoins() != 0) {
                    // Example: a cached balance of 50 coins and a grant of 10 become 60, and "+10"
                    // is shown.
                    rpAccount.setCoins(rpAccount.getCoins()
                            + grabCoins.getCoins());
                    if (activity.messageBar != null) {
                        activity.messageBar.show("    分享文章奖励    ", "+"
                                + grabCoins.getCoins());
                    } else {
                        activity.showToast("分享文章奖励 +" + grabCoins.getCoins()
                                + "金币");
                    }
                }
                // Written back whenever a cached account exists, even if both amounts were zero.
                MartianConfigSingleton.getInstance().rpAuthManager
                        .setAccount(rpAccount);
            }
        }
        // The null check covers an activity with no handler; removeCallbacks drops every pending
        // post of autoTask.
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.autoTask);
        }
    }
}
