/*
 * Handles the server reply to the reading report from NewsWebViewActivity. Success and error both
 * set guideShown and update the guide visibility. On success, the cached account of a logged-in
 * user gets any positive money and coins added, shown in the message bar or a toast. The pending
 * autoTask poll is then cancelled.
 */
package com.lordarex.hbnews.libnews.activity;

import android.util.Log;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsReadingTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;

class NewsWebViewReadCoinsCallback extends FinishNewsReadingTask {
    final NewsWebViewActivity activity;

    NewsWebViewReadCoinsCallback(NewsWebViewActivity activity, MartianActivity ma) {
        super(ma);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(MartianGrabCoins data) {
        handleReadCoins(data);
    }

    @Override
    protected void showLoading(boolean showLoading) {
    }

    @Override
    protected void onRequestError(ErrorResult error) {
        // An error still marks the guide as shown, so the read guide is not displayed again after
        // a failed report.
        activity.guideShown = true;
        activity.updateGuideVisibility();
        Log.e("error", "error" + error.toString());
    }

    public void handleReadCoins(MartianGrabCoins coins) {
        activity.guideShown = true;
        activity.updateGuideVisibility();
        StatsTracker.logEvent(activity, "news", "get_reading_coins");
        // A null reply credits nothing and leaves autoTask posted, so polling continues.
        if (coins != null) {
            if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
                MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
                if (account != null) {
                    // Only positive amounts are applied. Zero or negative values are skipped
                    // without a message.
                    if (coins.getMoney() > 0) {
                        account.setMoney(account.getMoney() + coins.getMoney());
                        if (activity.messageBar != null) {
                            activity.messageBar.show("    阅读奖励    ", "+"
                                    + MoneyFormatter.format(coins.getMoney()) + "元",
                                    R.drawable.martian_img_money_toast);
                        } else {
                            activity.showToast("阅读奖励 +" + MoneyFormatter.format(coins.getMoney()) + "元");
                        }
                    }

                    if (coins.getCoins() > 0) {
                        account.setCoins(account.getCoins() + coins.getCoins());
                        if (activity.messageBar != null) {
                            activity.messageBar.show("    阅读奖励    ", "+" + coins.getCoins());
                        } else {
                            activity.showToast("阅读奖励 +" + coins.getCoins() + "金币");
                        }
                    }

                    // The account is saved back whenever it exists, even if nothing was added.
                    MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
                }
            }


            if (activity.handler != null) {
                // Removing autoTask stops the polling runnable that calls reportNewsReading.
                activity.handler.removeCallbacks(activity.autoTask);
            }
        }
    }
}
