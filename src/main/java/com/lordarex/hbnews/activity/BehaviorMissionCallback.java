package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.EndSearchMissionLoader;
import com.lordarex.rpcard.response.BehaviorMission;

/**
 * Handles the end of a search mission by applying the updated mission in the activity, or showing
 * why the server did not end it.
 */
class BehaviorMissionCallback extends EndSearchMissionLoader {
  final MartianInitMissionActivity activity;

  BehaviorMissionCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    handleBehaviorMission((BehaviorMission) result);
  }

  @Override
  protected void onErrorResult(ErrorResult authError) {
    activity.showToast(authError.getErrorMsg());
  }

  @Override
  protected void showLoading(boolean showLoading) {
  }

  public void handleBehaviorMission(BehaviorMission result) {
    // A null result is ignored, leaving the current mission list untouched.
    if (result != null) {
      activity.updateMission(result);
      // The withdraw mission is redrawn only when a list has already been loaded.
      if (activity.missionList != null && activity.missionList.getWithdrawMission() != null) {
        activity.showWithdrawMission(activity.missionList.getWithdrawMission());
      }
    }
  }
}
