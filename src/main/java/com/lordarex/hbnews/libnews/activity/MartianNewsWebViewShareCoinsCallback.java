/*
 * Handles the server reply to the finished-share report from MartianNewsWebViewActivity. Error and
 * success both refresh the views. On success, the cached account of a logged-in user gets the
 * returned money and coins added, and each change is shown in the message bar or in a toast. Any
 * pending post of delayedRunnable is then removed.
 */
package com.lordarex.hbnews.libnews.activity;

import android.util.Log;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.coinreward.FinishNewsShareTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;

class MartianNewsWebViewShareCoinsCallback extends FinishNewsShareTask {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewShareCoinsCallback(MartianNewsWebViewActivity activity, MartianActivity ma) {
        super(ma);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(MartianGrabCoins data) {
        handleShareCoins(data);
    }

    @Override
    protected void showLoading(boolean showLoading) {
    }

    @Override
    protected void onRequestError(ErrorResult error) {
        // Unlike the reading callback, an error here changes no flags. It only refreshes the views
        // and logs.
        activity.refreshViews();
        Log.e("error", "error" + error.toString());
    }

    public void handleShareCoins(MartianGrabCoins coins) {
        activity.refreshViews();
        StatsTracker.logEvent(activity, "news", "get_reading_share_coins");
        // A null reply credits nothing and leaves delayedRunnable posted.
        if (coins != null) {
            if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
                MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
                if (account != null) {
                    // Any non-zero amount is applied, including a negative one, which lowers the
                    // cached balance. Zero amounts are skipped silently.
                    if (coins.getMoney() != 0) {
                        account.setMoney(account.getMoney() + coins.getMoney());
                        if (activity.messageBar != null) {
                            activity.messageBar.show("    分享文章奖励    ",
                                    "+" + MoneyFormatter.format(coins.getMoney()) + "元",
                                    R.drawable.martian_img_money_toast);
                        } else {
                            activity.showToast("分享文章奖励 +" + MoneyFormatter.format(coins.getMoney()) + "元");
                        }
                    }

                    if (coins.getCoins() != 0) {
                        account.setCoins(account.getCoins() + coins.getCoins());
                        if (activity.messageBar != null) {
                            activity.messageBar.show("    分享文章奖励    ", "+" + coins.getCoins());
                        } else {
                            activity.showToast("分享文章奖励 +" + coins.getCoins() + "金币");
                        }
                    }

                    // The account is written back whenever it exists, even if both amounts were
                    // zero.
                    MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);

                }
            }

            // This is the same cleanup as in the reading callback. It drops a pending progress
            // tick of the reading loop.
            if (activity.handler != null) {
                activity.handler.removeCallbacks(activity.delayedRunnable);
            }
        }
    }
}
