/*
 * Handles taps on the header's action button, using the header type to decide what to change
 * before the fragment picks its next header.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;

class CheckinActionListener implements View.OnClickListener {
    final CheckinHeaderTask task;

    CheckinActionListener(CheckinHeaderTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The flags for types 101 to 103, and missionPlayed for 105, change only for a logged-in
        // user; otherwise updateHeader below can choose the same header again.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            if (task.type == 101) {
                MartianConfigSingleton.getInstance().setWithdrawVip(1);
            } else if (task.type == 102) {
                MartianConfigSingleton.getInstance().setNewsVip(true);
            } else if (task.type == 103) {
                MartianConfigSingleton.getInstance().setVideoVip(true);
            } else if (task.type == 105) {
                task.fragment.missionPlayed = true;
            }
        }

        // Type 106 posts the mission and leaves the current header in place, and type 109 below
        // likewise keeps it.
        if (task.type == 106) {
            task.fragment.postMission(task.type);
            return;
        }
        if (task.type == 107) {
            if (task.fragment.rxManager != null) {
                task.fragment.rxManager.post("FRESH_WITHDRAW", null);
            }
            task.fragment.refreshAll();
            task.fragment.updateHeader();
            return;
        }

        if (task.type == 109) {
            task.fragment.onActivityClick();
            return;
        }
        // Other types clear the header, then updateHeader rebuilds it from the changed flags; for
        // example, once withdrawVip is 1 it no longer picks type 101.
        task.fragment.postMission(task.type);
        task.fragment.refreshAll();
        task.fragment.updateHeader();
    }
}
