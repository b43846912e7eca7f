/*
 * Rx Action1 that routes a mission card id from MainActivity to an action. Card 106 opens the
 * initial mission screen, or login when the user is logged out. Every other id needs login. For a
 * logged-in user, the tab widget and pager switch to the second-to-last tab, and then the mission
 * fragment, if present, runs the action matched to that id.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpcard.helper.LoginLauncher;

import rx.functions.Action1;

class MissionEventCallback implements Action1 {
    final MainActivity activity;

    MissionEventCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void call(Object obj) {
        // The event must be an Integer, or the cast throws ClassCastException; a null event throws
        // NullPointerException when intValue is called.
        Integer type = (Integer) obj;
        handleMissionEvent(type);
    }

    public void handleMissionEvent(Integer cardId) {
        if (cardId.intValue() == 106) {
            if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
                activity.startActivityForResult(MartianInitMissionActivity.class,
                        108);
            } else {
                LoginLauncher.launchLoginForResult(activity,
                        10005);
            }
            return;
        }
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            // The card id itself is used as the login request code.
            LoginLauncher.launchLoginForResult(activity, cardId.intValue());
            return;
        }
        if (activity.tabWidget != null && activity.pager != null) {
            // Example: with five tab icons, index 3 is selected in both the tab widget and the
            // pager, so the two stay in step.
            activity.skipMissionRefresh = true;
            activity.tabWidget.setCurrentTab(activity.tabIcons.length -2);
            activity.pager.setCurrentItem(activity.tabIcons.length -2);
        }
        
        if (activity.missionFragment == null) {
            return;
        }
        // Unlisted ids only switch tabs. Card 105 also counts MISSION_PLAYMY before starting.
        switch (cardId) {
            case 100:
                activity.missionFragment.doCheckin();
                return;
            case 101:
                activity.missionFragment.showFreshWithdrawDialog();
                return;
            case 102:
                activity.missionFragment.grabNewsDouble();
                return;
            case 103:
                activity.missionFragment.grabVideoDouble();
                return;
            case 105:
                MartianConfigSingleton.getInstance().getCountPref(
                        "MISSION_PLAYMY");
                activity.missionFragment.openPlaymyAppwall();
            default:

        }
    }
}
