/*
 * Handles the finish-URL-mission response. It prepares the activity's URL mission state, applies
 * the returned mission, then redraws the withdraw mission from the list already stored on the
 * activity. Errors are ignored, so the screen keeps its current state.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.FinishUrlMissionLoader;
import com.lordarex.rpcard.response.BehaviorMission;

class BehaviorMissionRefreshCallback extends FinishUrlMissionLoader {
  final MartianInitMissionActivity activity;

  BehaviorMissionRefreshCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    handleMissionRefresh((BehaviorMission) result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
  }

  @Override
  protected void showLoading(boolean showLoading) {
  }
  
  public void handleMissionRefresh(BehaviorMission result) {
    // prepareUrlMission runs before updateMission. The redraw happens only when a list with a
    // withdraw mission was loaded earlier.
    activity.prepareUrlMission();
    activity.updateMission(result);
    if (activity.missionList != null && activity.missionList.getWithdrawMission() != null) {
      activity.showWithdrawMission(activity.missionList.getWithdrawMission());
    }
  }
}
