/*
 * Confirm handler for the withdraw hint dialog shown by MissionMoneyTask. Confirming starts
 * MartianInitMissionActivity for a result with request code 108, through the task's activity.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class FreshWithdrawCallback implements Dialogs.SimpleCallback {
    final MissionMoneyTask parent;

    FreshWithdrawCallback(MissionMoneyTask missionMoneyTask) {
        parent = missionMoneyTask;
    }

    @Override
    public void onConfirm() {
        parent.activity.startActivityForResult(MartianInitMissionActivity.class, 108);
    }
}
