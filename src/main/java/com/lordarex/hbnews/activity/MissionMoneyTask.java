/*
 * Handles the mission money response for MainActivity. Every response is first posted on rxManager
 * as "UPDATE_INIT_MISSION". A nonpositive amount stops there, with a toast when the request was a
 * new-user claim. For a positive amount with the fresh-withdraw flag set, a withdraw hint dialog
 * anchored to the fresh button may show. On error, false is posted as "NEWS_UPDATE_HEADER".
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.WithdrawMissionMoney;
import com.lordarex.rpcard.task.MissionMoneyRequest;

class MissionMoneyTask extends MissionMoneyRequest {
    final MainActivity activity;
    final boolean newUserFlag;
    final boolean freshWithdrawFlag;

    MissionMoneyTask(MainActivity mainActivity, boolean newUser, boolean freshWithdraw) {
        activity = mainActivity;
        newUserFlag = newUser;
        freshWithdrawFlag = freshWithdraw;
    }

    @Override
    public void onDataReceived(WithdrawMissionMoney obj) {
        final WithdrawMissionMoney money = obj;
        handleMissionMoney(money);
    }

    public void handleMissionMoney(WithdrawMissionMoney money) {

        if (activity.rxManager != null) {
            activity.rxManager.post("UPDATE_INIT_MISSION", money);
        }
        // Example: money 0 with newUserFlag true posts the update, then toasts that the user is
        // not new and cannot claim the login reward.
        if (money.getMoney() <= 0) {
            if (newUserFlag) {
                activity.showToast("您不是新用户，无法领取登录奖励");
            }
            return;
        }

        // checkFirstTime runs only when freshWithdrawFlag is true, since && stops early. Its key
        // carries the level, for example "FRESH_WITHDRAW:2" for level 2.
        if (freshWithdrawFlag && MartianConfigSingleton.getInstance().checkFirstTime(
                "FRESH_WITHDRAW:" + money.getLevel())) {
            Dialogs.showWithdrawHintDialog(activity, activity.freshButton,
                    MoneyFormatter.formatMoney(money.getMoney()), new FreshWithdrawCallback(this));
        }
    }

    @Override
    public void onResultError(ErrorResult error) {
        if (activity.rxManager != null) {
            activity.rxManager.post("NEWS_UPDATE_HEADER", false);
        }
    }

    @Override
    protected void showLoading(boolean shown) {

    }
}
