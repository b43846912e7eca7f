/*
 * Handles the UPDATE_INIT_MISSION event: when the fragment shows activities, it stores the cash
 * amount used by the withdraw headers and rebuilds the header.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.rpcard.response.WithdrawMissionMoney;

import rx.functions.Action1;

class MissionMoneyListener implements Action1 {
    final NewsListFragment fragment;

    MissionMoneyListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onMissionMoney((WithdrawMissionMoney) o);
    }

    public void onMissionMoney(WithdrawMissionMoney moneyInfo) {
        if (fragment.showActivities) {
            // Money counts only at level 0; any other level or a non-positive amount sets
            // cashAmount to 0, so updateHeader will not pick type 106.
            if (moneyInfo.getLevel() == 0 && moneyInfo.getMoney() > 0) {
                fragment.cashAmount = moneyInfo.getMoney();
            } else {
                fragment.cashAmount = 0;
            }
            fragment.refreshAll();
            fragment.updateHeader();
        }
    }

}
