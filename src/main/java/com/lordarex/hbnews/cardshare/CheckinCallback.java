/*
 * Loads check-in info for MissionCenterFragment with no loading indicator. Errors are only logged
 * under the "checkinfo" tag, and a received CheckinInfo is stored on the fragment before
 * refreshMissionList redraws the missions.
 */
package com.lordarex.hbnews.cardshare;

import android.util.Log;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.CheckinInfo;
import com.lordarex.rpcard.authtask.CheckinInfoLoader;

class CheckinCallback extends CheckinInfoLoader {
  final MissionCenterFragment owner;

  CheckinCallback(MissionCenterFragment owner, MartianActivity activity) {
    super(activity);
    this.owner = owner;
  }

  @Override
  protected void showLoading(boolean isLoading) {
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    Log.e("checkinfo", result.getErrorMsg());
  }

  @Override
  public void onDataReceived(Object pojo) {
    CheckinInfo checkinInfo = (CheckinInfo) pojo;
    showCheckin(checkinInfo);
  }

  public void showCheckin(CheckinInfo info) {
    // A null result changes nothing, so the fragment keeps its previous checkinInfo.
    if (info != null) {
      owner.checkinInfo = info;
      owner.refreshMissionList();
    }
  }
}
