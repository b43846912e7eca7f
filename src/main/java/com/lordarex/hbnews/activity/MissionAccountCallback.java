/*
 * Reacts to a freshly loaded account on the mission center screen. It refreshes the fragment's
 * account and mission list, then runs the follow-up chosen by the type given at construction.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.WithdrawHelper;

class MissionAccountCallback implements WithdrawHelper.AccountListener {

  final MartianMissionCenterActivity activity;
  final int type;

  MissionAccountCallback(MartianMissionCenterActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onError(ErrorResult result) {

  }

  @Override
  public void onAccountLoaded(MartianRPAccount account) {
    // With a null fragment nothing happens, not even the refresh.
    if (activity.missionCenterFragment != null) {
      activity.missionCenterFragment.refreshAccount();
      activity.missionCenterFragment.refreshMissionList();
      // Any type outside 100 to 103 only gets the two refreshes above. Load errors are ignored
      // entirely.
      switch (type) {
        case 100:
          activity.missionCenterFragment.onAccountBound();
          break;
        case 101:
          activity.missionCenterFragment.onInviterBound();
          break;
        case 102:
          activity.missionCenterFragment.onBatteryReplenished();
          break;
        case 103:
          activity.missionCenterFragment.onHeaderShared();
          break;
      }
    }
  }
}
