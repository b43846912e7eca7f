/*
 * Receives the behavior mission list for the init mission screen and rebuilds the screen from it.
 * On success it hides loading, picks the withdraw amount, carries each hint's open state from the
 * old list to the new one by mission type, stores the new list on the activity and redraws the
 * mission and money views. A missing list or withdraw mission, or a request error, shows the retry
 * view instead.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.InitMissionTask;
import com.lordarex.rpcard.response.BehaviorMission;
import com.lordarex.rpcard.response.BehaviorMissionList;

class BehaviorMissionListCallback extends InitMissionTask {
  final MartianInitMissionActivity activity;

  BehaviorMissionListCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(BehaviorMissionList result) {
    handleMissionList(result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    activity.showRetry();
    activity.loadingHint.setVisibility(View.GONE);
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleMissionList(BehaviorMissionList result) {
    activity.loadingHint.setVisibility(View.GONE);
    if (result == null || result.getWithdrawMission() == null) {
      activity.showRetry();
    } else {
      activity.hideLoading();
      // A zero or negative amount from the server falls back to 100; for example -5 gives 100,
      // while 300 stays 300.
      activity.money = result.getWithdrawMission().getMoney() > 0 ? result
          .getWithdrawMission().getMoney() : 100;
      // carry the expanded state of each hint over to the new list
      if (activity.missionList != null && activity.missionList.getWithdrawMission() != null) {
        // This copy must run before missionList is replaced, because the old states are read from
        // it. If several old missions share a type, the last one wins.
        for (BehaviorMission oldMission : 
          activity.missionList.getWithdrawMission().getBehaviorMissions()) {
          for (BehaviorMission newMission : 
            result.getWithdrawMission().getBehaviorMissions()) {
            if (oldMission.getType() == newMission.getType()) {
              newMission.setIsHintOpened(oldMission.getIsHintOpened());
            }
          }
        }
      }
      activity.missionList = result;
      activity.showWithdrawMission(result.getWithdrawMission());
      activity.showMoneyList();
    }
  }
}
